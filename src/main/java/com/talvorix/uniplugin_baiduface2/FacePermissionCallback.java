/*
 * Continues start-up after the permission request. When every permission is granted it reports
 * code 2, opens the liveness page if the liveness list has entries and the detect page otherwise,
 * records that choice in module.isLiveFace, and registers the module's result listener with the
 * image flags. When permission is refused it reports -5 along with the never-ask flag.
 */
package com.talvorix.uniplugin_baiduface2;

import android.content.Intent;

class FacePermissionCallback implements FacePermissionListener {
    final FaceInitCallback initCallback;

    FacePermissionCallback(FaceInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void onPermissionResult(boolean allGranted, boolean neverAsk) {
        if (allGranted) {
            if (this.initCallback.callback != null) {
                this.initCallback.module.result.put("code", 2);
                this.initCallback.module.result.put("msg", "跳转人脸采集页面");
                this.initCallback.callback.invokeAndKeepAlive(this.initCallback.module.result);
            }

            Intent intent;
            // A null or empty livenessList selects the plain detect page.
            if (this.initCallback.livenessList != null && this.initCallback.livenessList.size() > 0) {
                this.initCallback.module.isLiveFace = true;
                intent = new Intent(this.initCallback.module.mContext, FaceLivenessExpActivity.class);
            } else {
                this.initCallback.module.isLiveFace = false;
                intent = new Intent(this.initCallback.module.mContext, FaceDetectExpActivity.class);
            }
            this.initCallback.module.mContext.startActivity(intent);
            // Passes the isLiveFace value set just above, so the listener matches the page type
            // that was launched.
            this.initCallback.module.setResultListener(this.initCallback.module.isLiveFace,
                    this.initCallback.otherImage, this.initCallback.originalImage, this.initCallback.callback);
        } else {
            if (this.initCallback.callback != null) {
                this.initCallback.module.result.put("code", -5);  // 自定义错误码
                this.initCallback.module.result.put("msg", "权限申请被拒绝");
                this.initCallback.module.result.put("never", neverAsk);  // neverAsk状态
                this.initCallback.callback.invokeAndKeepAlive(this.initCallback.module.result);
            }
        }
    }
}
