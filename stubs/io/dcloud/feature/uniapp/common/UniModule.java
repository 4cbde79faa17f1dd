// Stand-in for the uni-app runtime's UniModule: a module with the host's instance, as WXModule.
package io.dcloud.feature.uniapp.common;

import com.taobao.weex.common.WXModule;

public class UniModule extends WXModule {
}
