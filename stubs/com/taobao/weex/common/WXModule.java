// Stand-in for the uni-app (weex) runtime's WXModule: the instance the host hands in, and the
// Activity results the host passes on to its modules.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
