/*
 * Receives the camera-permission answer for one OCRModule call. On grant it starts OCR SDK
 * initialisation and passes the outcome to the module's initSuccess or initFail, along with the
 * stored JS callback and arguments. On denial it fills the module's result object with code -5 and
 * sends it to JS.
 */
package com.baidu.ocr;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.hjq.permissions.OnPermissionCallback;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;

/**
 * 摄像头权限回调：授权后用aip.license初始化OCR SDK
 */
class PermissionRequestCallback implements OnPermissionCallback {
    private final OCRModule module;
    private final JSCallback callback;
    private final JSONObject jsObject;

    PermissionRequestCallback(OCRModule module, JSCallback callback, JSONObject jsObject) {
        this.module = module;
        this.callback = callback;
        this.jsObject = jsObject;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // module.mContext serves as both the getInstance context and the init context.
        OCR.getInstance(module.mContext).initAccessToken(new OnResultListener<String>() {
            @Override
            public void onResult(String accessToken) {
                module.initSuccess(callback, jsObject);
            }

            @Override
            public void onError(OCRError error) {
                module.initFail(callback, jsObject);
            }
        }, module.mContext);
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // With no JS callback the denial is dropped and module.result is left untouched.
        if (callback != null) {
            // These keys are written into the module's own result object, overwriting any values
            // an earlier call left there; never lets JS tell a permanent denial from a single one.
            module.result.put("code", -5);
            module.result.put("msg", "权限申请被拒绝");
            module.result.put("never", never);
            callback.invoke(module.result);
        }
    }
}
