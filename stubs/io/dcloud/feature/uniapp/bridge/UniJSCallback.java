// Stand-in for the uni-app runtime's UniJSCallback: the same answers as JSCallback.
package io.dcloud.feature.uniapp.bridge;

import com.taobao.weex.bridge.JSCallback;

public interface UniJSCallback extends JSCallback {
}
