/*
 * Read-only values for one quality level, which fastjson writes straight into the private fields
 * because there are no setters. Any key missing from that level in the JSON leaves its field at 0,
 * or 0.0 for the floats.
 */
package com.talvorix.uniplugin_baiduface2.model;

/**
 * 图片质量配置（quality_config.json中的一个等级）
 */
public class QualityConfig {
    private float blurness;
    private float brightness;
    private float brightnessMax;
    private float occlusionLeftEye;
    private float occlusionRightEye;
    private float occlusionNose;
    private float occlusionMouth;
    private float occlusionLeftContour;
    private float occlusionRightContour;
    private float occlusionChin;
    /**
     * The three head values are ints while all the others are floats, so the JSON must give whole
     * numbers for these keys.
     */
    private int headPitch;
    private int headYaw;
    private int headRoll;

    public float getBlurness() {
        return blurness;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getBrightnessMax() {
        return brightnessMax;
    }

    public float getOcclusionLeftEye() {
        return occlusionLeftEye;
    }

    public float getOcclusionRightEye() {
        return occlusionRightEye;
    }

    public float getOcclusionNose() {
        return occlusionNose;
    }

    public float getOcclusionMouth() {
        return occlusionMouth;
    }

    public float getOcclusionLeftContour() {
        return occlusionLeftContour;
    }

    public float getOcclusionRightContour() {
        return occlusionRightContour;
    }

    public float getOcclusionChin() {
        return occlusionChin;
    }

    public int getHeadPitch() {
        return headPitch;
    }

    public int getHeadYaw() {
        return headYaw;
    }

    public int getHeadRoll() {
        return headRoll;
    }
}
