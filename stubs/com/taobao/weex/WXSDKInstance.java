// Stand-in for the uni-app (weex) runtime's WXSDKInstance: only what the plug-ins use, the host's Context.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
