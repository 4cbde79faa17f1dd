package com.talvorix.uniplugin_baiduface2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Plays the uni-app host's part, under Robolectric: an Activity whose user allows the camera, the module
 * named by -Dmodule with that Activity, and a JS-style call of -Dmethod with the JSON object in -Dargs.
 * Every answer is printed as one JSON line. Run only by name: mvn -q test -Dtest=UniHostExample ...
 */
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {

    @Test
    public void call() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WXModule module = (WXModule) Class.forName(System.getProperty("module")).getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        UniJSCallback callback = new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(JSON.toJSONString(data));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
        String args = System.getProperty("args");
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(System.getProperty("method"))) {
                if (method.getParameterCount() == 1) {
                    method.invoke(module, callback);
                } else {
                    method.invoke(module, args == null ? null : JSON.parseObject(args), callback);
                }
            }
        }
    }
}
