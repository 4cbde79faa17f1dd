/*
 * Extends the liveness activity so that its completion becomes a state code for a static
 * FaceResultListener: 1 on success, -1 on timeout and -2 on back press. On success it reduces the
 * SDK's image maps to maps from name to base64 text, then either finishes or locks the face and
 * shows a dialog, as FaceConfig2 directs. On create it registers with ActivityCollector and
 * FaceSDKModule. Any dialog it opens is kept in one static field, so dismissSharedDialog can close
 * it from outside.
 */
package com.talvorix.uniplugin_baiduface2;

import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.talvorix.uniplugin_baiduface2.widget.FaceDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FaceLivenessExpActivity extends FaceLivenessActivity implements FaceDialogListener {
    /**
     * Static, so the reference outlives the activity. showDialog overwrites it without dismissing
     * the earlier dialog, which leaves dismissSharedDialog able to close only the newest one.
     */
    public static FaceDialog dialog;
    /**
     * Set from outside; each report checks it for null, so with no listener the results are
     * dropped.
     */
    private static FaceResultListener resultListener;

    public static void setResultListener(FaceResultListener listener) {
        resultListener = listener;
    }

    public static void dismissSharedDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 调用监听器
        if (resultListener != null) {
            resultListener.onLivenessResult(-2, null, null, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        FaceSDKModule.registerDialogCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String msg,
                                    HashMap<String, ImageInfo> base64ImageMap,
                                    HashMap<String, ImageInfo> base64OriImageMap, int activityIndex) {
        super.onLivenessCompletion(status, msg, base64ImageMap, base64OriImageMap, activityIndex);
        // livenessDone is inherited from the parent activity; an OK status without it reports
        // nothing here.
        if (status == FaceStatusNewEnum.OK && livenessDone) { // 检测成功
            Map<String, String> cutImges = null;
            if (base64ImageMap != null && base64ImageMap.size() > 0) {
                cutImges = new HashMap<>();
                Set<Map.Entry<String, ImageInfo>> entries = base64ImageMap.entrySet();
                for (Map.Entry<String, ImageInfo> entry : entries) {
                    // Each key must contain an underscore. The part after the first one becomes
                    // the new key, so "a_b_c" is stored under "b", and two keys with the same part
                    // keep whichever entry is visited last.
                    String[] imageKey = entry.getKey().split("_");
                    ImageInfo oriImageInfo = entry.getValue();
                    cutImges.put(imageKey[1], oriImageInfo.getBase64());
                }
            }
            // 原始图片集合
            Map<String, String> oriImges = null;
            // Same reduction for the original images; a null or empty map leaves oriImges null for
            // the listener.
            if (base64OriImageMap != null && base64OriImageMap.size() > 0) {
                oriImges = new HashMap<>();
                Set<Map.Entry<String, ImageInfo>> entries = base64OriImageMap.entrySet();
                for (Map.Entry<String, ImageInfo> entry : entries) {
                    String[] imageKey = entry.getKey().split("_");
                    ImageInfo oriImageInfo = entry.getValue();
                    oriImges.put(imageKey[1], oriImageInfo.getBase64());
                }
            }
            // 调用监听器并传递oriImages
            if (resultListener != null) {
                resultListener.onLivenessResult(1, resultImage, cutImges, oriImges);
            }

            // 后续UI操作
            if (faceConfig.getResultBackEnable()) {
                // With result return enabled, the page finishes unless continueLive is set.
                if (!faceConfig.getContinueLive()) {
                    finish();
                }
            } else {
                // With result return disabled, the face lock is set and a dialog with no message
                // stays over the page.
                faceConfig.setFaceLocked(true);
                dialog = new FaceDialog.FaceDialogBuilder(this).create();
                dialog.show();
            }
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) { // 超时
            // 调用监听器
            if (resultListener != null) {
                resultListener.onLivenessResult(-1, null, null, null);
            }
            // The timeout follows the same rule: the listener gets -1 first, and the page stays
            // open only when continueLive is true.
            if (faceConfig.getContinueLive()) {
                return;
            }
            finish();
        }
    }

    @Override
    public void showDialog(String message) {
        FaceDialog.FaceDialogBuilder faceDialogBuilder = new FaceDialog.FaceDialogBuilder(this);
        faceDialogBuilder.setShowMessage(true);
        faceDialogBuilder.setMessage(message);
        dialog = faceDialogBuilder.create();
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        dismissSharedDialog();
    }
}
