/*
 * Bridges uni-app JavaScript calls to the face-capture SDK: liveFace reads the caller's options,
 * fills the shared tip-text singleton (FaceTips), the shared screen-settings singleton
 * (FaceConfig2) and the SDK's FaceConfig, and then starts SDK initialization with a
 * FaceInitCallback. Capture results come back through ResultCallback, which setResultListener
 * attaches to either FaceLivenessExpActivity or FaceDetectExpActivity; it turns SDK states into
 * JSON codes for the same JS callback. Static listeners that other code registers let JS show or
 * close a dialog and resume liveness, while closeLive finishes the capture activity through
 * ActivityCollector. Every reply uses invokeAndKeepAlive, so one JS callback can receive several
 * messages, such as a progress notice followed by a result.
 */
package com.talvorix.uniplugin_baiduface2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.CompressedImage;
import com.baidu.ocr.ImageFileUtils;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.talvorix.uniplugin_baiduface2.config.QualityConfigLoader;
import com.talvorix.uniplugin_baiduface2.model.QualityConfig;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each public method marked UniJSMethod is callable from JS, and uiThread = false means uni-app
 * does not move it onto the UI thread; the other methods are helpers that liveFace and the SDK
 * callbacks use.
 */
public class FaceSDKModule extends UniModule {
    Context mContext = null;                        //上下文
    /**
     * Reply object shared by liveFace and setBDSDKConfig; liveFace clears it at the start of each
     * call, and the same object is sent more than once (code 100001, then errors), so a new key
     * must be cleared or overwritten before each send.
     */
    final JSONObject result = new JSONObject();     //返回JS数据
    boolean isLiveFace = true;                      //是否是活体检测
    /**
     * Static so that a listener registered from a screen stays reachable from any module instance;
     * while it is null, continueLive returns without calling its JS callback.
     */
    private static FaceDismissListener mContinueLive; //继续活体检测回调
    /**
     * Same lifetime as mContinueLive; while null, showDialog and closeDialog return without
     * answering JS.
     */
    private static FaceDialogListener mDialog;        //显示/关闭弹窗回调

    //----------------------------------------------------------------------------------------------
    /**
     * 注册继续活体检测回调
     * @param listener 回调事件
     * */
    public static void registerContinueLiveCallback(FaceDismissListener listener) {
        // Keeps only the last listener; a second registration replaces the first.
        mContinueLive = listener;
    }
    /**
     * 注册显示关闭弹窗回调
     * @param listener 回调事件
     * */
    public static void registerDialogCallback(FaceDialogListener listener) {
        // Replaces any earlier dialog listener; only one is held at a time.
        mDialog = listener;
    }
    //----------------------------------------------------------------------------------------------

    /**
     * 判断摄像头权限
     * */
    final void requestPermissions(Activity context, final FacePermissionListener listener) {
        // Asks only for the camera permission through XXPermissions; the answer arrives
        // asynchronously on the listener, not as a return value.
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        XXPermissions.with(context)
                .permission(permissionList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The listener fires only when every requested permission is granted; a
                        // partial grant makes no call in this branch.
                        if (all)
                            listener.onPermissionResult(true, false);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is passed straight through, so the listener can tell a permanent
                        // denial apart from a plain refusal.
                        listener.onPermissionResult(false, never);
                    }
                });
    }
    /**
     * 设置SDK参数
     * @param liveArray 活体动作列表
     * @param isAudio 是否开启提示音
     * @param isRandom 活体动作是否随机
     * @param openMask 是否开启遮罩
     * @param qualityLevel 图片质量等级
     * @param maxTime 检测最大超时时间
     * @param callback 回调事件
     * @return 图片质量配置是否读取成功
     * */
    private boolean setBDSDKConfig(List<LivenessTypeEnum> liveArray, boolean isAudio, boolean isRandom, boolean openMask, int qualityLevel, int maxTime, UniJSCallback callback) {
        // Reads the SDK's current config object, changes it in place and writes it back at the
        // end; a failed quality load returns before the write, leaving the earlier config active.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // 读取图片质量配置
        QualityConfigLoader configLoader = QualityConfigLoader.getInstance();
        // qualityLevel comes from liveFace as 0 when JS omits it; the loader's result is read from
        // the singleton on the next line, and null there means loading or parsing failed.
        configLoader.load(mContext.getApplicationContext(), qualityLevel);
        QualityConfig qualityConfig = configLoader.getQualityConfig();
        // On failure the message goes into the shared result field and the method returns false,
        // which makes liveFace stop before SDK initialization.
        if (qualityConfig == null) {
            if (callback!=null){
                result.put("code", -1);
                result.put("msg","quality_config.json文件参数配置有误，请检查！");
                callback.invokeAndKeepAlive(result);
            }
            return false;
        }
        // 模糊度
        config.setBlurnessValue(qualityConfig.getBlurness());
        // 光照范围
        config.setBrightnessValue(qualityConfig.getBrightness());
        // The lower and upper brightness bounds come from the same quality entry, so both change
        // together with qualityLevel.
        config.setBrightnessMaxValue(qualityConfig.getBrightnessMax());
        // 左眼遮挡范围
        config.setOcclusionLeftEyeValue(qualityConfig.getOcclusionLeftEye());
        // 右眼遮挡范围
        config.setOcclusionRightEyeValue(qualityConfig.getOcclusionRightEye());
        // 鼻子遮挡范围
        config.setOcclusionNoseValue(qualityConfig.getOcclusionNose());
        // 嘴巴遮挡范围
        config.setOcclusionMouthValue(qualityConfig.getOcclusionMouth());
        // 左脸颊遮挡范围
        config.setOcclusionLeftContourValue(qualityConfig.getOcclusionLeftContour());
        // 右脸颊遮挡范围
        config.setOcclusionRightContourValue(qualityConfig.getOcclusionRightContour());
        // 下巴遮挡范围
        config.setOcclusionChinValue(qualityConfig.getOcclusionChin());
        // 头部姿势角度
        config.setHeadPitchValue(qualityConfig.getHeadPitch());
        // Pitch, yaw and roll limits are all read from the loaded quality entry, unlike the fixed
        // values further down.
        config.setHeadYawValue(qualityConfig.getHeadYaw());
        config.setHeadRollValue(qualityConfig.getHeadRoll());

        // 人脸最小检测阈值
        config.setMinFaceSize(200);
        // Fixed face-probability threshold used together with the minimum face size above.
        config.setNotFaceValue(0.6f);
        // 闭眼比率
        config.setEyeClosedValue(0.7f);
        // 缓存的图片的数量
        config.setCacheImageNum(3);
        // 遮罩开关
        config.setOpenMask(openMask);
        // 遮罩比率
        config.setMaskValue(0.7f);
        // 设置的活体动作
        config.setLivenessTypeList(liveArray);
        // 活体动作是否随机
        config.setLivenessRandom(isRandom);
        // 设置动作提示音
        config.setSound(isAudio);

        // 缩放比例
        config.setScale(1);
        // 人脸检测传入宽
        config.setCropWidth(480);
        // 人脸检测传入高
        config.setCropHeight(640);
        // 人脸框放大比例
        config.setEnlargeRatio(1.5f);
        // 设置安全级别
        config.setSecType(0);

        // 设置的检测参数，单位毫秒，检测超时
        config.setTimeDetectModule(maxTime);
        // Distance ratios are fixed like the crop size; only the timeout above comes from JS.
        config.setFaceFarRatio(0.4f);
        config.setFaceClosedRatio(1f);

        // Writes the changed config back to the SDK manager; nothing before this line reaches the
        // SDK.
        FaceSDKManager.getInstance().setFaceConfig(config);
        return true;
    }
    /**
     * 设置界面
     * @param backgroundColor 界面背景颜色
     * @param roundColor 进度条颜色
     * @param selectedColor  已选择部分进度条颜色
     * @param camera 摄像机选择
     * @param hintTextColor 顶部文字提示颜色
     * @param copyright 版权内容
     * @param copyrightColor 版权文字颜色
     * @param showBottomImage 是否显示logo或版权信息
     * @param switchCamera 是否显示切换摄像机
     * @param resultBackEnable 结果回调拦截
     * @param width 画面宽度
     * @param height 画面高度
     * @param soundEnable 对应soundEnable参数
     * @param cameraDegree 摄像头角度
     * */
    private void setFaceSDKConfig(String backgroundColor, String roundColor, String selectedColor, int camera,
                                  String hintTextColor, String copyright, String copyrightColor, boolean showBottomImage, boolean switchCamera,
                                  Boolean resultBackEnable, int width, int height, Boolean soundEnable,
                                  Integer cameraDegree, float cameraWidthRatio, float cameraHeightRatio, boolean translateCanvas, boolean isContinueLive) {
        // FaceConfig2 is a singleton that outlives this call, so each setting guarded by isEmpty
        // keeps its earlier value when JS leaves that option out.
        FaceConfig2 config2 = FaceConfig2.getInstance();

        //  设置背景色
        if (!TextUtils.isEmpty(backgroundColor)) {
            // A null or empty colour string leaves the earlier background colour in place.
            config2.setBgColor(backgroundColor);
        }
        // 圆环未选中线条色
        if (!TextUtils.isEmpty(roundColor)) {
            config2.setRoundColor(roundColor);
        }
        // 圆环选中线条色
        if (!TextUtils.isEmpty(selectedColor)) {
            config2.setRoundSelectColor(selectedColor);
        }
        // 版权内容
        if (TextUtils.isEmpty(copyright)){
            config2.setCopyright("");
        }else{
            config2.setCopyright(copyright);
        }
        // 顶部提示文字颜色
        if (!TextUtils.isEmpty(hintTextColor)) {
            config2.setHintTextColor(hintTextColor);
        }
        // 版权文字颜色
        if (!TextUtils.isEmpty(copyrightColor)) {
            config2.setCopyrightColor(copyrightColor);
        }
        // 结果拦截回调
        if (resultBackEnable == null){
            // An absent resultBackEnable option arrives as null and becomes true; closeLive reads
            // this flag to decide whether it may close the screen.
            resultBackEnable = true;
        }
        config2.setResultBackEnable(resultBackEnable);
        // 设置是否显示底部logo
        config2.setShowBottomImage(showBottomImage);
        // 摄像头选择
        config2.setCamera(camera);
        // 是否显示切换摄像头
        config2.setSwitchCamera(switchCamera);
        // The lock flag is reset at every start; closeLive resets it too before finishing the
        // activity.
        config2.setFaceLocked(false);
        // 画面宽度
        config2.setWidth(width);
        // 画面高度
        config2.setHeight(height);
        // soundEnable is never null here because liveFace replaces a missing value with true.
        config2.setSoundEnable(soundEnable);
        // 摄像头角度，超出±360时置为-361
        if (cameraDegree>360||cameraDegree<-360){
            // Unboxing is safe because liveFace turns a missing cameraDegree into -361; an
            // out-of-range value such as 450 or -400 becomes that same -361, while 90 passes
            // through unchanged.
            cameraDegree = -361;
        }
        // The value may be -361 here, which is the same value liveFace uses when the option is
        // absent.
        config2.setRotation(cameraDegree);
        // 摄像头画面宽度比例
        config2.setCameraWidthRatio(cameraWidthRatio);
        // 摄像头画面高度比例
        config2.setCameraHeightRatio(cameraHeightRatio);
        // 是否平移画布
        config2.setTranslateCanvas(translateCanvas);
        // 是否支持继续活体检测
        config2.setContinueLive(isContinueLive);
    }
    /**
     * 设置回调
     * @param isLive 是否活体回调
     * @param isOthers 是否返回环境照片
     * @param isOriginal 是否返回原始照片
     * @param callback 回传数据
     * */
    final void setResultListener(boolean isLive, boolean isOthers, boolean isOriginal, UniJSCallback callback) {
        // isLive chooses which activity's static listener receives the new ResultCallback, and a
        // fresh wrapper around the JS callback is built on every call.
        if (isLive) {
            FaceLivenessExpActivity.setResultListener(new ResultCallback(callback,isOthers, isOriginal));
        } else {
            FaceDetectExpActivity.setResultListener(new ResultCallback(callback, isOthers, isOriginal));
        }
    }
    //----------------------------------------------------------------------------------------------
    private static class ResultCallback implements FaceResultListener {
        /**
         * Its own reply object, separate from the module's result field, and cleared at each
         * callback.
         */
        private final JSONObject result = new JSONObject();
        private UniJSCallback callback;
        private boolean includeOther;
        private boolean includeOriginal;

        private ResultCallback(UniJSCallback callback, boolean isOthers, boolean isOriginal) {
            this.callback = callback;
            this.includeOther = isOthers;
            this.includeOriginal = isOriginal;
        }

        @Override
        public void onLivenessResult(int state, String resultImage, Map<String, String> contextImages, Map<String, String> originalImages) {
            // The object is reused across results, so old keys such as base64ImageResult must go
            // before a failure reply is built.
            if (result.size() > 0) {
                result.clear();
            }

            // SDK states map to JS codes: 1 with an image gives 1, 1 without an image gives -3, -1
            // gives -2 and -2 gives -4; any other state leaves the object empty, and that empty
            // object is still sent below.
            switch (state) {
                case 1: {
                    // A success state with a null or empty image string is reported as an
                    // extraction failure, not as success.
                    if (TextUtils.isEmpty(resultImage)) {
                        result.put("code", -3);
                        result.put("msg", "提取失败，没有取到人脸信息");
                    } else {
                        result.put("code", 1);
                        result.put("msg", "提取人像成功");
                        result.put("base64ImageResult", resultImage);
                        if (includeOther) {
                            // The map goes into the JSON as a nested object; it is included only
                            // when otherImage was requested.
                            result.put("otherBase64Image", contextImages);
                        }
                        if (includeOriginal) {
                            // Same as above for originalImage; both flags are fixed when the
                            // callback is built.
                            result.put("originalBase64Image", originalImages);
                        }
                    }
                    break;
                }
                case -1: {
                    result.put("code", -2);
                    result.put("msg", "提取失败，检测超时");
                    break;
                }
                case -2: {
                    result.put("code", -4);
                    result.put("msg", "提取失败，用户主动关闭！");
                    break;
                }
            }

            // Kept alive so the same JS callback can receive every later result, not only the
            // first.
            if (callback!=null){
                callback.invokeAndKeepAlive(result);
            }
        }
    }
    //----------------------------------------------------------------------------------------------

    /**
     * 设置提示文字
     * */
    private void setTipsModel(JSONObject viewJSONObject){
        // FaceTips is a singleton that the capture screens read; this method only writes to it.
        FaceTips faceTips = FaceTips.getInstance();

        // Without a tipsModel object nothing is written, so tips from an earlier call or the
        // singleton's own values remain.
        if (viewJSONObject!=null){
            // Keys must match exactly as written, including detect_occ_left_check and
            // detect_occ_right_check for the cheek tips.
            String tipFaceInFrame = viewJSONObject.getString("detect_face_in");
            String tipFaceCloser = viewJSONObject.getString("detect_zoom_in");
            String tipFaceFarther = viewJSONObject.getString("detect_zoom_out");
            String tipRaiseHead = viewJSONObject.getString("detect_head_up");
            String tipLowerHead = viewJSONObject.getString("detect_head_down");
            String tipTurnLeftHead = viewJSONObject.getString("detect_head_left");
            String tipTurnRightHead = viewJSONObject.getString("detect_head_right");
            String tipLeftEyeOccluded = viewJSONObject.getString("detect_occ_left_eye");
            String tipRightEyeOccluded = viewJSONObject.getString("detect_occ_right_eye");
            String tipNoseOccluded = viewJSONObject.getString("detect_occ_nose");
            String tipMouthOccluded = viewJSONObject.getString("detect_occ_mouth");
            // This key, not a cheek-named one, fills the left-cheek tip.
            String tipLeftCheekOccluded = viewJSONObject.getString("detect_occ_left_check");
            String tipRightCheekOccluded = viewJSONObject.getString("detect_occ_right_check");
            String tipChinOccluded = viewJSONObject.getString("detect_occ_chin");
            String tipLightDim = viewJSONObject.getString("detect_low_light");
            String tipHoldSteady = viewJSONObject.getString("detect_keep");
            String tipDetectTimeout = viewJSONObject.getString("detect_timeout");
            String tipLeftEyeNotOpen = viewJSONObject.getString("detect_left_eye_close");
            String tipRightEyeNotOpen = viewJSONObject.getString("detect_right_eye_close");
            String tipBlink = viewJSONObject.getString("liveness_eye");
            String tipOpenMouth = viewJSONObject.getString("liveness_mouth");
            String tipTurnLeftSlowly = viewJSONObject.getString("liveness_head_left");
            String tipTurnRightSlowly = viewJSONObject.getString("liveness_head_right");
            String tipRaiseHeadSlowly = viewJSONObject.getString("liveness_head_up");
            String tipLowerHeadSlowly = viewJSONObject.getString("liveness_head_down");
            String tipVeryGood = viewJSONObject.getString("liveness_good");

            // Each tip uses the caller's text when it is not empty and a built-in Chinese text
            // otherwise, so a tipsModel that names only one key resets every other tip to its
            // default.
            if (!TextUtils.isEmpty(tipFaceInFrame)){
                faceTips.setTipFaceInFrame(tipFaceInFrame);
            }else{
                faceTips.setTipFaceInFrame("请把脸移入框内");
            }
            if (!TextUtils.isEmpty(tipFaceCloser)){
                faceTips.setTipFaceCloser(tipFaceCloser);
            }else{
                faceTips.setTipFaceCloser("请将脸部靠近一点");
            }
            if (!TextUtils.isEmpty(tipFaceFarther)){
                faceTips.setTipFaceFarther(tipFaceFarther);
            }else{
                faceTips.setTipFaceFarther("请将脸部离远一点");
            }
            if (!TextUtils.isEmpty(tipRaiseHead)){
                faceTips.setTipRaiseHead(tipRaiseHead);
            }else{
                faceTips.setTipRaiseHead("请略微抬头");
            }
            if (!TextUtils.isEmpty(tipLowerHead)){
                faceTips.setTipLowerHead(tipLowerHead);
            }else{
                faceTips.setTipLowerHead("请略微低头");
            }
            if (!TextUtils.isEmpty(tipTurnLeftHead)){
                faceTips.setTipTurnLeftHead(tipTurnLeftHead);
            }else{
                faceTips.setTipTurnLeftHead("请略微向左转头");
            }
            if (!TextUtils.isEmpty(tipTurnRightHead)){
                faceTips.setTipTurnRightHead(tipTurnRightHead);
            }else{
                faceTips.setTipTurnRightHead("请略微向右转头");
            }
            if (!TextUtils.isEmpty(tipLeftEyeOccluded)){
                faceTips.setTipLeftEyeOccluded(tipLeftEyeOccluded);
            }else{
                faceTips.setTipLeftEyeOccluded("左眼有遮挡");
            }
            if (!TextUtils.isEmpty(tipRightEyeOccluded)){
                faceTips.setTipRightEyeOccluded(tipRightEyeOccluded);
            }else{
                faceTips.setTipRightEyeOccluded("右眼有遮挡");
            }
            if (!TextUtils.isEmpty(tipNoseOccluded)){
                faceTips.setTipNoseOccluded(tipNoseOccluded);
            }else{
                faceTips.setTipNoseOccluded("鼻子有遮挡");
            }
            if (!TextUtils.isEmpty(tipMouthOccluded)){
                faceTips.setTipMouthOccluded(tipMouthOccluded);
            }else{
                faceTips.setTipMouthOccluded("嘴部有遮挡");
            }
            if (!TextUtils.isEmpty(tipLeftCheekOccluded)){
                faceTips.setTipLeftCheekOccluded(tipLeftCheekOccluded);
            }else{
                faceTips.setTipLeftCheekOccluded("左脸颊有遮挡");
            }
            if (!TextUtils.isEmpty(tipRightCheekOccluded)){
                faceTips.setTipRightCheekOccluded(tipRightCheekOccluded);
            }else{
                faceTips.setTipRightCheekOccluded("右脸颊有遮挡");
            }
            if (!TextUtils.isEmpty(tipChinOccluded)){
                faceTips.setTipChinOccluded(tipChinOccluded);
            }else{
                faceTips.setTipChinOccluded("下巴有遮挡");
            }
            if (!TextUtils.isEmpty(tipLightDim)){
                faceTips.setTipLightDim(tipLightDim);
            }else{
                faceTips.setTipLightDim("请使环境光线再亮些");
            }
            if (!TextUtils.isEmpty(tipHoldSteady)){
                faceTips.setTipHoldSteady(tipHoldSteady);
            }else{
                faceTips.setTipHoldSteady("请握稳手机，视线正对屏幕");
            }
            if (!TextUtils.isEmpty(tipDetectTimeout)){
                faceTips.setTipDetectTimeout(tipDetectTimeout);
            }else{
                faceTips.setTipDetectTimeout("检测超时");
            }
            if (!TextUtils.isEmpty(tipLeftEyeNotOpen)){
                faceTips.setTipLeftEyeNotOpen(tipLeftEyeNotOpen);
            }else{
                faceTips.setTipLeftEyeNotOpen("左眼未睁开");
            }
            if (!TextUtils.isEmpty(tipRightEyeNotOpen)){
                faceTips.setTipRightEyeNotOpen(tipRightEyeNotOpen);
            }else{
                faceTips.setTipRightEyeNotOpen("右眼未睁开");
            }
            if (!TextUtils.isEmpty(tipBlink)){
                faceTips.setTipBlink(tipBlink);
            }else{
                faceTips.setTipBlink("眨眨眼");
            }
            if (!TextUtils.isEmpty(tipOpenMouth)){
                faceTips.setTipOpenMouth(tipOpenMouth);
            }else{
                faceTips.setTipOpenMouth("张张嘴");
            }
            if (!TextUtils.isEmpty(tipTurnLeftSlowly)){
                faceTips.setTipTurnLeftSlowly(tipTurnLeftSlowly);
            }else{
                faceTips.setTipTurnLeftSlowly("向左缓慢转头");
            }
            if (!TextUtils.isEmpty(tipTurnRightSlowly)){
                faceTips.setTipTurnRightSlowly(tipTurnRightSlowly);
            }else{
                faceTips.setTipTurnRightSlowly("向右缓慢转头");
            }
            if (!TextUtils.isEmpty(tipRaiseHeadSlowly)){
                faceTips.setTipRaiseHeadSlowly(tipRaiseHeadSlowly);
            }else{
                faceTips.setTipRaiseHeadSlowly("缓慢抬头");
            }
            if (!TextUtils.isEmpty(tipLowerHeadSlowly)){
                faceTips.setTipLowerHeadSlowly(tipLowerHeadSlowly);
            }else{
                faceTips.setTipLowerHeadSlowly("缓慢低头");
            }
            if (!TextUtils.isEmpty(tipVeryGood)){
                faceTips.setTipVeryGood(tipVeryGood);
            }else{
                faceTips.setTipVeryGood("非常好");
            }
        }
    }
    //----------------------------------------------------------------------------------------------
    /**
     * base64转换图片文件
     * */
    @UniJSMethod(uiThread = false)
    public void base64ToFile(JSONObject optionsJSONObject, UniJSCallback callback) {
        // A local reply object, so this method never touches the shared result field used by
        // liveFace.
        final JSONObject result = new JSONObject();
        // Refreshes the context, because saveBase64ToFile below needs it.
        if (this.mWXSDKInstance != null) {
            mContext = this.mWXSDKInstance.getContext();
        }
        // A missing options object and an empty base64 string both get code -1 with the same
        // message.
        if (optionsJSONObject == null) {
            result.put("code", -1);
            result.put("msg", "请配置需转换的base64数据源");
            callback.invokeAndKeepAlive(result);
            return;
        }
        String base64 = optionsJSONObject.getString("base64");

        if (TextUtils.isEmpty(base64)) {
            result.put("code", -1);
            result.put("msg", "请配置需转换的base64数据源");
            callback.invokeAndKeepAlive(result);
            return;
        }
        // The path returned by the helper is sent as result with code 1.
        String filePath = ImageFileUtils.saveBase64ToFile(mContext,base64);
        result.put("code", 1);
        result.put("result", filePath);
        result.put("msg", "转换成功");
        callback.invokeAndKeepAlive(result);
    }
    /**
     * 显示弹窗界面
     * */
    @UniJSMethod(uiThread = false)
    public void showDialog(JSONObject optionsJSONObject, UniJSCallback callback) {
        // Without a registered dialog listener the method returns early and the JS callback is
        // never called.
        if (mDialog==null){
            return;
        }
        // content is read without a null check on optionsJSONObject and passed as it is to the
        // listener.
        String content = optionsJSONObject.getString("content");
        mDialog.showDialog(content);
        // A success reply with code 1 is sent right after the listener call returns.
        JSONObject closeDialog = new JSONObject();
        closeDialog.put("code",1);
        closeDialog.put("msg","操作成功");
        callback.invokeAndKeepAlive(closeDialog);
    }
    /**
     * 关闭弹窗界面
     * */
    @UniJSMethod(uiThread = false)
    public void closeDialog(UniJSCallback callback){
        // Same early return as showDialog: no listener means no reply to JS.
        if (mDialog==null){
            return;
        }
        // Dismissal is left to the listener; the reply below follows once the call returns.
        mDialog.dismissDialog();
        JSONObject closeDialog = new JSONObject();
        closeDialog.put("code",1);
        closeDialog.put("msg","操作成功");
        callback.invokeAndKeepAlive(closeDialog);
    }
    /**
     * 继续人脸识别
     * */
    @UniJSMethod(uiThread = false)
    public void continueLive(UniJSCallback callback){
        // Resuming needs two things: isContinueLive set on the last liveFace, and a registered
        // listener; if either is missing the method returns without replying.
        FaceConfig2 sdkConfig = FaceConfig2.getInstance();
        if (!sdkConfig.getContinueLive()){
            return;
        }

        if (mContinueLive==null){
            return;
        }
        // The registered listener performs the resume; this method only forwards the request and
        // then confirms it to JS.
        mContinueLive.onDismiss();
        JSONObject closeDialog = new JSONObject();
        closeDialog.put("code",1);
        closeDialog.put("msg","操作成功");
        callback.invokeAndKeepAlive(closeDialog);
    }
    /**
     * 关闭人脸识别
     * */
    @UniJSMethod(uiThread = false)
    public void closeLive(UniJSCallback callback){
        // Closing is refused only when resultBackEnable is true and continue-live is off; it goes
        // ahead when resultBackEnable is false, or when both flags are true.
        FaceConfig2 sdkConfig = FaceConfig2.getInstance();
        if (sdkConfig.getResultBackEnable()&&!sdkConfig.getContinueLive()){
            return;
        }

        // Clears the lock before finishing the screen, matching the reset done at each start.
        sdkConfig.setFaceLocked(false);

        // The activity to close is chosen by isLiveFace, which starts as true.
        if (isLiveFace){
            if (!sdkConfig.getResultBackEnable()){
                // The shared dialog is dismissed only when resultBackEnable is false; when both
                // flags are true the activity is finished without this step.
                FaceLivenessExpActivity.dismissSharedDialog();
            }
            ActivityCollector.finishActivity(FaceLivenessExpActivity.class.getName());
        }else{
            if (!sdkConfig.getResultBackEnable()){
                // Same dismissal rule as the liveness branch, applied to the detect activity.
                FaceDetectExpActivity.dismissSharedDialog();
            }
            // ActivityCollector finishes the screen by its class name, so the reply below does not
            // wait for the activity to close.
            ActivityCollector.finishActivity(FaceDetectExpActivity.class.getName());
        }
        // The reply is built only when closing goes ahead; the early return above sends nothing.
        JSONObject closeDialog = new JSONObject();
        closeDialog.put("code",1);
        closeDialog.put("msg","操作成功");
        callback.invokeAndKeepAlive(closeDialog);
    }

    /**
     * Compresses a base64 image and replies with the new base64 string plus the original and
     * compressed sizes, all as strings.
     */
    @UniJSMethod(uiThread = false)
    public void compressBase64Image(JSONObject optionsJSONObject, UniJSCallback callback){
        final JSONObject result = new JSONObject();

        if (optionsJSONObject == null) {
            result.put("code", -1);
            result.put("msg", "请配置需压缩的base64数据源");
            callback.invokeAndKeepAlive(result);
            return;
        }

        String base64 = optionsJSONObject.getString("base64");
        // getIntValue gives 0 for a missing key, so an absent, zero or negative compressSize
        // becomes 150 before it is passed to compressBase64.
        int compressSize = optionsJSONObject.getIntValue("compressSize");
        if (compressSize<=0){
            compressSize = 150;
        }

        // The empty-data check comes after compressSize is read, but both failures lead to a code
        // -1 reply.
        if (TextUtils.isEmpty(base64)) {
            result.put("code", -1);
            result.put("msg", "请配置需压缩的base64数据源");
            callback.invokeAndKeepAlive(result);
            return;
        }

        // The sizes come from the CompressedImage result and are turned into strings below, so JS
        // receives text, not numbers.
        CompressedImage compress = ImageFileUtils.compressBase64(base64, compressSize);
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("base64", compress.getBase64());
        resultMap.put("originalSize", String.valueOf(compress.getOriginalSize()));
        resultMap.put("compressedSize", String.valueOf(compress.getCompressedSize()));
        result.put("code", 1);
        result.put("result", resultMap);
        result.put("msg", "压缩成功");
        callback.invokeAndKeepAlive(result);
    }

    /**
     * 开始图片采集初始化方法
     * @param optionsJSONObject 传递的参数为Object类型
     * Object里面licenseID为必填项
     * @param callback 可以获取图片信息的回调
     * */
    @UniJSMethod(uiThread = false)
    public void liveFace(JSONObject optionsJSONObject, UniJSCallback callback) {
        // Clears the shared reply left by an earlier call so stale keys are not sent again.
        if (result.size() > 0) {
            result.clear();
        }

        // Unlike the later branches, this one calls callback without a null check.
        if (optionsJSONObject == null) {
            result.put("code", -1);
            result.put("msg", "请填写参数配置，参数类型为Object，Object里面licenseID为必填项，其他可不填");
            callback.invokeAndKeepAlive(result);
            return;
        }
        JSONArray liveArray;                                     //动作活体调用动作
        List<LivenessTypeEnum> livenessList = new ArrayList<>(); //动作活体调用动作对象集合
        // The context is refreshed on every call; setBDSDKConfig and SDK initialization below both
        // use it.
        if (this.mWXSDKInstance != null) {
            mContext = this.mWXSDKInstance.getContext();
        }

        // Any exception from type conversion or configuration is caught at the end and reported as
        // code -1.
        try {
            // licenseID is the only required option; an empty one stops the call before any
            // singleton is changed.
            String licenseIDString = optionsJSONObject.getString("licenseID");
            if (TextUtils.isEmpty(licenseIDString)) {
                if (callback!=null) {
                    result.put("code", -1);
                    result.put("msg", "请填写您的licenseID");
                    callback.invokeAndKeepAlive(result);
                }
                return;
            }

            // Kept as a raw array because it is also passed unchanged to FaceInitCallback.
            liveArray = optionsJSONObject.getJSONArray("liveArray");
            boolean liveRandom = optionsJSONObject.getBooleanValue("liveRandom");
            // The prompt sound is on when sound is 0 or absent; for example, sound: 1 passes
            // isAudio = false to setBDSDKConfig.
            int audio = optionsJSONObject.getIntValue("sound");
            int camera = optionsJSONObject.getIntValue("camera");
            boolean openMask = optionsJSONObject.getBooleanValue("openMask");
            String hintTextColor = optionsJSONObject.getString("hintTextColor");
            String backgroundColor = optionsJSONObject.getString("backgroundColor");
            String roundColor = optionsJSONObject.getString("roundColor");
            String roundSelectColor = optionsJSONObject.getString("roundSelectColor");
            boolean otherImage = optionsJSONObject.getBooleanValue("otherImage");
            boolean originalImage = optionsJSONObject.getBooleanValue("originalImage");

            // A missing qualityLevel becomes 0 and goes straight to the quality loader.
            int qualityLevel = optionsJSONObject.getIntValue("qualityLevel");

            // detectTimeOut is in seconds: 0 or absent gives 15000 ms, and 20 gives 20000 ms for
            // setTimeDetectModule.
            int liveTime = optionsJSONObject.getIntValue("detectTimeOut");
            if (liveTime==0){
                liveTime = 15000;
            }else{
                liveTime = liveTime * 1000;
            }
            String copyright = optionsJSONObject.getString("copyright");
            String copyrightColor = optionsJSONObject.getString("copyrightColor");
            boolean showBottomImage = optionsJSONObject.getBooleanValue("showBottomImage");
            boolean switchCamera = optionsJSONObject.getBooleanValue("switchCameraEnable");
            // getBoolean keeps null for a missing key, which lets setFaceSDKConfig apply its
            // default of true.
            Boolean resultBackEnable = optionsJSONObject.getBoolean("resultBackEnable");

            // 设置SDK提示内容
            setTipsModel(optionsJSONObject.getJSONObject("tipsModel"));

            // Missing width and height become 0 and are stored in FaceConfig2 as they are.
            int width = optionsJSONObject.getIntValue("width");
            int height = optionsJSONObject.getIntValue("height");

            // Absent soundEnable becomes true before setFaceSDKConfig, which then stores it
            // unchanged.
            Boolean soundEnable = optionsJSONObject.getBoolean("soundEnable");
            if (soundEnable == null){
                soundEnable = true;
            }
            // An absent cameraDegree becomes -361, the same value setFaceSDKConfig gives to
            // out-of-range angles.
            Integer cameraDegree = optionsJSONObject.getInteger("cameraDegree");
            if (cameraDegree==null){
                cameraDegree = -361;
            }
            Float cameraWidthRatio = optionsJSONObject.getFloat("cameraWidthRatio");
            // null and 0 both fall back, so cameraWidthRatio: 0 becomes 0.33; the Float is unboxed
            // for the comparison.
            if (cameraWidthRatio==null||cameraWidthRatio==0){
                cameraWidthRatio = 0.33f;
            }
            Float cameraHeightRatio = optionsJSONObject.getFloat("cameraHeightRatio");
            // Same rule with a fallback of 0.1 for the height ratio.
            if (cameraHeightRatio==null||cameraHeightRatio==0){
                cameraHeightRatio = 0.1f;
            }
            boolean translateCanvas = optionsJSONObject.getBooleanValue("translateCanvas");
            // Stored in FaceConfig2 and later checked by continueLive and closeLive.
            boolean isContinueLive = optionsJSONObject.getBooleanValue("isContinueLive");

            // 传入自定义界面参数
            setFaceSDKConfig(backgroundColor, roundColor, roundSelectColor, camera, hintTextColor,
                    copyright, copyrightColor, showBottomImage,switchCamera, resultBackEnable,
                    width, height, soundEnable,cameraDegree,cameraWidthRatio, cameraHeightRatio,translateCanvas, isContinueLive);

            // 活体动作对象集合重置
            if (livenessList.size() > 0) {
                livenessList.clear();
            }

            // 动作活体调用顺序添加
            if (liveArray!=null && liveArray.size() > 0) {
                // The order is fixed (Eye, Mouth, HeadLeft, HeadRight, HeadUp, HeadDown) whatever
                // order JS uses, and each name is added at most once; for example ["HeadUp","Eye"]
                // gives [Eye, HeadUp], and a non-empty array holding only unknown names gives an
                // empty list.
                if (liveArray.contains("Eye")) {
                    livenessList.add(LivenessTypeEnum.Eye);
                }
                if (liveArray.contains("Mouth")) {
                    livenessList.add(LivenessTypeEnum.Mouth);
                }
                if (liveArray.contains("HeadLeft")) {
                    livenessList.add(LivenessTypeEnum.HeadLeft);
                }
                if (liveArray.contains("HeadRight")) {
                    livenessList.add(LivenessTypeEnum.HeadRight);
                }
                if (liveArray.contains("HeadUp")) {
                    livenessList.add(LivenessTypeEnum.HeadUp);
                }
                if (liveArray.contains("HeadDown")) {
                    livenessList.add(LivenessTypeEnum.HeadDown);
                }
            } else {
                // A missing or empty liveArray enables all six actions.
                livenessList.add(LivenessTypeEnum.Eye);
                livenessList.add(LivenessTypeEnum.Mouth);
                livenessList.add(LivenessTypeEnum.HeadLeft);
                livenessList.add(LivenessTypeEnum.HeadRight);
                livenessList.add(LivenessTypeEnum.HeadUp);
                livenessList.add(LivenessTypeEnum.HeadDown);
            }

            // 配置SDK配置
            if (!setBDSDKConfig(livenessList, audio==0, liveRandom, openMask, qualityLevel, liveTime, callback)) {
                return;
            }

            // The null-context reply is sent only after the tips, the screen settings and the SDK
            // config have been applied.
            if (mContext == null) {
                if (callback!=null) {
                    result.put("code", -1);
                    result.put("msg", "SDK初始化失败！");
                    callback.invokeAndKeepAlive(result);
                }
                return;
            }
            if (callback!=null) {
                // Code 100001 is a progress notice, not a result; JS should expect later messages
                // on the same callback.
                result.put("code", 100001);
                result.put("msg", "开始初始化人脸采集SDK，如果用户网络不好可能会非常耗时，建议显示弹窗");
                callback.invokeAndKeepAlive(result);
            }
            // 初始化SDK
            FaceSDKManager.getInstance().initialize(mContext, licenseIDString, "idl-license.face-android", new FaceInitCallback(this, callback, liveArray, otherImage, originalImage));
        } catch (Exception e) {
            // Any failure above, such as an option of the wrong JSON type, ends here with a code
            // -1 reply when a callback exists.
            e.printStackTrace();
            if (callback!=null) {
                result.put("code", -1);
                result.put("msg", "参数错误，请检查参数数据类型是否正确，并确保SDK的licenseID正确且license文件名没有被修改！");
                callback.invokeAndKeepAlive(result);
            }
        }
    }
}
