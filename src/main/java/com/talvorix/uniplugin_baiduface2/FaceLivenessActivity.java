/*
 * Runs the face capture screen. onCreate styles the views from the shared FaceConfig2 and builds
 * the SDK liveness strategy. onResume and onPause open and release the camera, and each preview
 * frame goes to the strategy unless the config's face lock is set. The strategy reports back
 * through onLivenessCompletion, which updates the tip text and the ring progress and, on OK,
 * records the result in livenessDone and resultImage. onDismiss clears that state and the lock and
 * resets the strategy, so a new round can run on the same screen.
 */
package com.talvorix.uniplugin_baiduface2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.ILivenessStrategyCallback;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/**
 * 人脸采集界面：摄像头预览帧交给SDK的活体策略，显示提示文字和进度圆环
 */
public class FaceLivenessActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback,
        ILivenessStrategyCallback, FaceDismissListener {
    /**
     * Shared singleton config; its face lock is read again on every frame, so a change to it takes
     * effect at the next frame.
     */
    protected FaceConfig2 faceConfig;
    /**
     * Set only when the strategy reports OK and cleared by onDismiss; resultImage stays null when
     * OK arrives with an empty image map.
     */
    protected boolean livenessDone;
    protected String resultImage;
    private ILivenessStrategy strategy;
    private SurfaceView surfaceView;
    private TextView tipsView;
    private RingView ringView;
    private Camera camera;
    /**
     * Holds a Camera.CameraInfo facing constant and is passed straight to Camera.open and
     * getCameraInfo as the camera id.
     */
    private int cameraId;
    /**
     * Read again on each openCamera, so every frame is described by the preview size of the camera
     * that produced it.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Together with the camera field, this lets openCamera and surfaceCreated each start the
     * preview when the other has already run, whichever comes first.
     */
    private boolean surfaceReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_liveness);
        faceConfig = FaceConfig2.getInstance();
        surfaceView = findViewById(R.id.liveness_surface);
        tipsView = findViewById(R.id.liveness_tips);
        ringView = findViewById(R.id.liveness_ring);
        TextView copyrightView = findViewById(R.id.liveness_copyright);
        View switchView = findViewById(R.id.liveness_switch);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // color in the config must be a valid string such as #123456.
        findViewById(R.id.liveness_root).setBackgroundColor(Color.parseColor(faceConfig.getBgColor()));
        ringView.color = Color.parseColor(faceConfig.getRoundColor());
        ringView.doneColor = Color.parseColor(faceConfig.getRoundSelectColor());
        ringView.widthRatio = faceConfig.getCameraWidthRatio();
        ringView.heightRatio = faceConfig.getCameraHeightRatio();
        ringView.translate = faceConfig.getTranslateCanvas();
        tipsView.setTextColor(Color.parseColor(faceConfig.getHintTextColor()));
        copyrightView.setText(faceConfig.getCopyright());
        copyrightView.setTextColor(Color.parseColor(faceConfig.getCopyrightColor()));
        copyrightView.setVisibility(faceConfig.getShowBottomImage() ? View.VISIBLE : View.GONE);
        switchView.setVisibility(faceConfig.getSwitchCamera() ? View.VISIBLE : View.GONE);
        switchView.setOnClickListener(v -> switchCamera());
        findViewById(R.id.liveness_close).setOnClickListener(v -> onBackPressed());
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        // Only a positive configured size replaces the layout's; 0 or a negative value keeps the
        // size from the layout file.
        if (faceConfig.getWidth() > 0) {
            params.width = faceConfig.getWidth();
        }
        if (faceConfig.getHeight() > 0) {
            params.height = faceConfig.getHeight();
        }
        surfaceView.getHolder().addCallback(this);

        // A configured camera value of 1 selects the back camera; every other value, 0 included,
        // selects the front one.
        cameraId = faceConfig.getCamera() == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        strategy = createStrategy();
        strategy.setLivenessStrategySoundEnable(faceConfig.getSoundEnable());
        // Registers this screen, a FaceDismissListener, with FaceSDKModule's continue-live
        // callback.
        FaceSDKModule.registerContinueLiveCallback(this);
    }

    /**
     * Overridable factory; the default asks the FaceSDKManager singleton for a liveness module
     * bound to this activity.
     */
    protected ILivenessStrategy createStrategy() {
        return FaceSDKManager.getInstance().getLivenessStrategyModule(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is held only between onResume and onPause, so it is released whenever the
        // screen leaves the foreground.
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    private void openCamera() {
        // Camera.open throws a RuntimeException when the camera cannot be opened, for example
        // while another client holds it.
        camera = Camera.open(cameraId);
        camera.setDisplayOrientation(displayDegree());
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // The frame callback is set before any preview starts, so frames reach onPreviewFrame from
        // the first one on.
        camera.setPreviewCallback(this);
        if (surfaceReady) {
            startPreview();
        }
    }

    /**
     * setPreviewDisplay has to come before startPreview; an IOException from it is only printed
     * and startPreview is then not called.
     */
    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        // The callback is cleared before stopPreview and release so no frame is delivered for a
        // camera being released; the field is then nulled, which surfaceCreated checks.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void switchCamera() {
        // The open camera is released first; openCamera then reads the new camera's display degree
        // and preview size.
        closeCamera();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera();
    }

    // 摄像头角度，-361时按屏幕方向计算
    private int displayDegree() {
        // Any configured value other than -361 is brought into 0..359: 450 gives (90 + 360) % 360
        // = 90, and -90 gives (-90 + 360) % 360 = 270.
        int degree = faceConfig.getRotation();
        if (degree != -361) {
            return (degree % 360 + 360) % 360;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Display rotation constants 0 to 3 become degrees, e.g. ROTATION_90, which is 1, gives
        // 90.
        int rotation = getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the sum is taken from 360 to undo the mirroring, e.g. orientation 270
            // with the display at 90 gives (360 - 0) % 360 = 0.
            return (360 - (info.orientation + rotation) % 360) % 360;
        }
        // Back camera: orientation 90 gives 90 with the display at 0 and 0 with the display at 90.
        return (info.orientation - rotation + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // While the shared face lock is set, every frame is dropped and the strategy sees nothing;
        // onDismiss clears the lock.
        if (faceConfig.getFaceLocked()) {
            return;
        }
        strategy.livenessStrategy(data, previewWidth, previewHeight);
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String msg,
                                     HashMap<String, ImageInfo> base64ImageMap,
                                     HashMap<String, ImageInfo> base64OriImageMap, int activityIndex) {
        tipsView.setText(tipOf(status));
        // Progress is the current action index over the number of configured actions, e.g. index 1
        // of 2 fills half the ring; OK always fills it.
        int actionCount = FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList().size();
        ringView.progress = status == FaceStatusNewEnum.OK ? 1f : activityIndex / (float) actionCount;
        ringView.invalidate();
        if (status == FaceStatusNewEnum.OK) {
            livenessDone = true;
            // Collections.max picks the greatest key in String order (of keys a and b it takes b),
            // and that entry's base64 becomes the result.
            resultImage = base64ImageMap.isEmpty() ? null : base64ImageMap.get(Collections.max(base64ImageMap.keySet())).getBase64();
        }
    }

    /**
     * 继续活体检测：关闭弹窗，解锁，开始新一轮
     */
    @Override
    public void onDismiss() {
        // Posted to the UI thread so the dialog, the config and the strategy are all touched
        // there, whichever thread calls onDismiss.
        runOnUiThread(() -> {
            FaceLivenessExpActivity.dismissSharedDialog();
            faceConfig.setFaceLocked(false);
            livenessDone = false;
            resultImage = null;
            strategy.reset();
        });
    }

    /**
     * Any status not listed here, OK included, falls through to the very-good tip.
     */
    private static String tipOf(FaceStatusNewEnum status) {
        FaceTips tips = FaceTips.getInstance();
        switch (status) {
            case DetectRemindCodeNoFaceDetected: return tips.getTipFaceInFrame();
            case DetectRemindCodeTooFar: return tips.getTipFaceCloser();
            case DetectRemindCodeTooClose: return tips.getTipFaceFarther();
            case DetectRemindCodePitchOutofDownRange: return tips.getTipRaiseHead();
            case DetectRemindCodePitchOutofUpRange: return tips.getTipLowerHead();
            case DetectRemindCodeYawOutofRightRange: return tips.getTipTurnLeftHead();
            case DetectRemindCodeYawOutofLeftRange: return tips.getTipTurnRightHead();
            case DetectRemindCodeOcclusionLeftEye: return tips.getTipLeftEyeOccluded();
            case DetectRemindCodeOcclusionRightEye: return tips.getTipRightEyeOccluded();
            case DetectRemindCodeOcclusionNose: return tips.getTipNoseOccluded();
            case DetectRemindCodeOcclusionMouth: return tips.getTipMouthOccluded();
            case DetectRemindCodeOcclusionLeftContour: return tips.getTipLeftCheekOccluded();
            case DetectRemindCodeOcclusionRightContour: return tips.getTipRightCheekOccluded();
            case DetectRemindCodeOcclusionChinContour: return tips.getTipChinOccluded();
            case DetectRemindCodePoorIllumination: return tips.getTipLightDim();
            case DetectRemindCodeImageBlured: return tips.getTipHoldSteady();
            case DetectRemindCodeTimeout: return tips.getTipDetectTimeout();
            case DetectRemindCodeLeftEyeClosed: return tips.getTipLeftEyeNotOpen();
            case DetectRemindCodeRightEyeClosed: return tips.getTipRightEyeNotOpen();
            case FaceLivenessActionTypeLiveEye: return tips.getTipBlink();
            case FaceLivenessActionTypeLiveMouth: return tips.getTipOpenMouth();
            case FaceLivenessActionTypeLiveHeadLeft: return tips.getTipTurnLeftSlowly();
            case FaceLivenessActionTypeLiveHeadRight: return tips.getTipTurnRightSlowly();
            case FaceLivenessActionTypeLiveHeadLeftOrRight: return tips.getTipShakeHead();
            case FaceLivenessActionTypeLiveHeadUp: return tips.getTipRaiseHeadSlowly();
            case FaceLivenessActionTypeLiveHeadDown: return tips.getTipLowerHeadSlowly();
            default: return tips.getTipVeryGood();
        }
    }

    /**
     * 人脸框圆环：已完成的动作部分用选中颜色
     */
    public static class RingView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color;
        int doneColor;
        float widthRatio;
        float heightRatio;
        boolean translate;
        /**
         * Fraction from 0 to 1 of the ring drawn in doneColor; it is read only in onDraw, so a
         * caller must invalidate after setting it.
         */
        float progress;

        public RingView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width is 8 dp scaled by display density, e.g. 24 px at density 3.
            paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // 圆环宽度占画面(1 - widthRatio)，顶部距画面heightRatio
            float radius = getWidth() * (1 - widthRatio) / 2;
            // With width 1000, widthRatio 0.2, height 2000 and heightRatio 0.1, the radius is 400
            // and centerY is 200 + 400 = 600.
            float centerY = getHeight() * heightRatio + radius;
            // Continuing that example, the shift is 1000 - 600 = 400, which puts the centre at y
            // 1000.
            if (translate) {
                // 平移画布，圆环移到画面中央
                canvas.translate(0, getHeight() / 2f - centerY);
            }
            RectF oval = new RectF(getWidth() / 2f - radius, centerY - radius, getWidth() / 2f + radius, centerY + radius);
            paint.setColor(color);
            // The whole ring is drawn in color first; the done arc goes on top of it from -90, the
            // top of the circle, sweeping 360 * progress degrees, e.g. 180 for 0.5.
            canvas.drawArc(oval, 0, 360, false, paint);
            paint.setColor(doneColor);
            canvas.drawArc(oval, -90, 360 * progress, false, paint);
        }
    }
}
