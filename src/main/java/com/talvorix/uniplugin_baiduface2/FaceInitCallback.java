/*
 * Receives the face SDK's initialisation outcome and reports it to the JavaScript callback through
 * the module's shared result object. On success it goes on to request permissions, passing a
 * FacePermissionCallback that reads the callback, liveness list and image flags back from this
 * object.
 */
package com.talvorix.uniplugin_baiduface2;

import android.app.Activity;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONArray;
import com.baidu.idl.face.platform.listener.IInitCallback;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

class FaceInitCallback implements IInitCallback {
    final UniJSCallback callback;
    final JSONArray livenessList;
    final boolean otherImage;
    final boolean originalImage;
    final FaceSDKModule module;

    FaceInitCallback(FaceSDKModule faceSDKModule, UniJSCallback callback, JSONArray livenessList, boolean otherImage, boolean originalImage) {
        this.module = faceSDKModule;
        this.callback = callback;
        this.livenessList = livenessList;
        this.otherImage = otherImage;
        this.originalImage = originalImage;
    }

    @Override
    public void initSuccess() {
        // Both outcomes first report code 100002. A null callback skips the report, but a
        // successful init still goes on to the permission request.
        if (this.callback != null) {
            this.module.result.put("code", 100002);
            this.module.result.put("msg", "SDK初始化完成，如果设置了弹窗等待，可以在此处关闭！");
            this.callback.invokeAndKeepAlive(this.module.result);
        }
        // The cast needs module.mContext to be an Activity; any other Context throws
        // ClassCastException here.
        this.module.requestPermissions((Activity) this.module.mContext, new FacePermissionCallback(this));
    }

    @Override
    public void initFailure(int errCode, String errMsg) {
        if (this.callback != null) {
            this.module.result.put("code", 100002);
            this.module.result.put("msg", "SDK初始化完成，如果设置了弹窗等待，可以在此处关闭！");
            this.callback.invokeAndKeepAlive(this.module.result);
        }
        // Pauses this thread for 5 ms between the 100002 message and the -1 failure message.
        SystemClock.sleep(5);
        if (this.callback != null) {
            this.module.result.put("code", -1);
            this.module.result.put("msg", "SDK初始化失败, " + errMsg);
            this.callback.invokeAndKeepAlive(this.module.result);
        }
    }
}
