// Stand-in for the Baidu face SDK's liveness and detect strategies (a native algorithm), driven by the
// camera frames (NV21) it gets: one step a frame through its actions, reporting each action's status,
// then OK with images made from the last frames; DetectRemindCodeTimeout when the detect time passes
// first. With no actions (detect) the first frame answers OK.
package com.baidu.idl.face.platform;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Base64;

import com.baidu.idl.face.platform.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ILivenessStrategy {
    private final List<LivenessTypeEnum> actions;
    private final FaceConfig config;
    private final ILivenessStrategyCallback callback;
    private final List<byte[]> frames = new ArrayList<>();
    private boolean soundEnable;
    private long startTime;
    private int step;
    private boolean done;

    ILivenessStrategy(List<LivenessTypeEnum> actions, FaceConfig config, ILivenessStrategyCallback callback) {
        this.actions = actions;
        this.config = config;
        this.callback = callback;
        reset();
    }

    /**
     * The flag is only stored: this stub plays no voice prompts, unlike the SDK's strategy.
     */
    public void setLivenessStrategySoundEnable(boolean soundEnable) {
        this.soundEnable = soundEnable;
    }

    public void reset() {
        frames.clear();
        startTime = -1;
        step = 0;
        done = false;
    }

    /**
     * Unlike the SDK, this stub never looks for a face. Each frame advances one action whatever it
     * shows, so n actions pass in n frames and the next frame answers OK.
     */
    public void livenessStrategy(byte[] data, int width, int height) {
        if (done) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (startTime < 0) {
            startTime = now;
        }
        if (now - startTime > config.getTimeDetectModule()) {
            done = true;
            callback.onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "检测超时", null, null, step);
            return;
        }
        frames.add(data.clone());
        if (frames.size() > config.getCacheImageNum()) {
            frames.remove(0);
        }
        if (step < actions.size()) {
            FaceStatusNewEnum status = FaceStatusNewEnum.valueOf("FaceLivenessActionTypeLive" + actions.get(step).name());
            callback.onLivenessCompletion(status, status.name(), null, null, step++);
            return;
        }
        done = true;
        HashMap<String, ImageInfo> cropMap = new HashMap<>();
        HashMap<String, ImageInfo> srcMap = new HashMap<>();
        int side = Math.min(width, height);
        for (int i = 0; i < frames.size(); i++) {
            Bitmap src = toBitmap(frames.get(i), width, height);
            Bitmap crop = Bitmap.createBitmap(src, (width - side) / 2, (height - side) / 2, side, side);
            cropMap.put("image_" + i, new ImageInfo(toBase64(crop)));
            srcMap.put("image_" + i, new ImageInfo(toBase64(src)));
        }
        callback.onLivenessCompletion(FaceStatusNewEnum.OK, "OK", cropMap, srcMap, step);
    }

    // NV21的亮度平面转为灰度图
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | (nv21[i] & 0xff) * 0x010101;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
