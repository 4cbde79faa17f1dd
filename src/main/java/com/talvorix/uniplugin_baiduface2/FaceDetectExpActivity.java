/*
 * Overrides only createStrategy, passing this Activity to the SDK's getDetectStrategyModule;
 * everything else comes from FaceLivenessExpActivity.
 */
package com.talvorix.uniplugin_baiduface2;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.ILivenessStrategy;

/**
 * 人脸检测界面（无活体动作）：与活体界面相同，只换用SDK的检测策略
 */
public class FaceDetectExpActivity extends FaceLivenessExpActivity {

    @Override
    protected ILivenessStrategy createStrategy() {
        return FaceSDKManager.getInstance().getDetectStrategyModule(this);
    }
}
