// Stand-in for the Baidu face SDK's FaceSDKManager. initialize is a licence check (licenseID and the
// licence file) and always refuses: this stand-in holds no licence. It holds one FaceConfig and makes
// the liveness and detect strategies the face screens feed.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceSDKManager {
    public static final int ERROR_LICENSE = -1;

    private static FaceSDKManager instance;
    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    /**
     * Ignores context and licenseID and never calls initSuccess; the real SDK checks the licence.
     */
    public void initialize(Context context, String licenseID, String licenseFileName, IInitCallback callback) {
        callback.initFailure(ERROR_LICENSE, "授权校验失败：没有有效的" + licenseFileName);
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    /**
     * 活体策略：依次完成配置的动作（livenessRandom时打乱顺序）
     */
    public ILivenessStrategy getLivenessStrategyModule(ILivenessStrategyCallback callback) {
        List<LivenessTypeEnum> actions = new ArrayList<>(faceConfig.getLivenessTypeList());
        if (faceConfig.isLivenessRandom()) {
            Collections.shuffle(actions);
        }
        return new ILivenessStrategy(actions, faceConfig, callback);
    }

    /**
     * 检测策略：不做动作
     */
    public ILivenessStrategy getDetectStrategyModule(ILivenessStrategyCallback callback) {
        return new ILivenessStrategy(new ArrayList<>(), faceConfig, callback);
    }
}
