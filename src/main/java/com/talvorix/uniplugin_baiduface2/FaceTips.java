/*
 * Holds one process-wide set of on-screen prompt strings for face capture, covering position, head
 * pose, occlusion, lighting, timeout, eye opening and the liveness actions. getInstance creates
 * the object lazily and every caller shares it. Each prompt has a getter that returns its current
 * text, and every prompt except the shake-head one has a setter that replaces it, so a change
 * applies to each later read. Defaults are Chinese sentences set in the field declarations, and
 * setters accept any string without checks.
 */
package com.talvorix.uniplugin_baiduface2;

public class FaceTips {

    /**
     * Volatile so that a thread reading a non-null reference in getInstance also sees the prompt
     * fields initialised.
     */
    private static volatile FaceTips instance;
    /**
     * Position prompts: move the face into the frame, bring it closer, or move it farther away.
     */
    private String tipFaceInFrame = "请把脸移入框内";
    private String tipFaceCloser = "请将脸部靠近一点";
    private String tipFaceFarther = "请将脸部离远一点";
    /**
     * Head-pose prompts that ask for a slight raise, lowering, or turn to the left or right.
     */
    private String tipRaiseHead = "请略微抬头";
    private String tipLowerHead = "请略微低头";
    private String tipTurnLeftHead = "请略微向左转头";
    private String tipTurnRightHead = "请略微向右转头";
    /**
     * Occlusion prompts, one for each face region: each eye, the nose, the mouth, each cheek and
     * the chin.
     */
    private String tipLeftEyeOccluded = "左眼有遮挡";
    private String tipRightEyeOccluded = "右眼有遮挡";
    private String tipNoseOccluded = "鼻子有遮挡";
    private String tipMouthOccluded = "嘴部有遮挡";
    private String tipLeftCheekOccluded = "左脸颊有遮挡";
    private String tipRightCheekOccluded = "右脸颊有遮挡";
    private String tipChinOccluded = "下巴有遮挡";
    /**
     * Asks for brighter surroundings; the next prompt asks the user to hold the phone steady and
     * look straight at the screen.
     */
    private String tipLightDim = "请使环境光线再亮些";
    private String tipHoldSteady = "请握稳手机，视线正对屏幕";
    /**
     * Text for a detection timeout.
     */
    private String tipDetectTimeout = "检测超时";
    /**
     * Eye-open prompts, one for each eye.
     */
    private String tipLeftEyeNotOpen = "左眼未睁开";
    private String tipRightEyeNotOpen = "右眼未睁开";
    /**
     * Liveness action prompts: blink, open the mouth, turn left or right slowly, shake the head,
     * and raise or lower the head slowly.
     */
    private String tipBlink = "眨眨眼";
    private String tipOpenMouth = "张张嘴";
    private String tipTurnLeftSlowly = "向左缓慢转头";
    private String tipTurnRightSlowly = "向右缓慢转头";
    /**
     * Has a getter but no setter, so it keeps this default for the life of the process.
     */
    private String tipShakeHead = "左右摇头";
    private String tipRaiseHeadSlowly = "缓慢抬头";
    private String tipLowerHeadSlowly = "缓慢低头";
    /**
     * Praise text meaning "very good".
     */
    private String tipVeryGood = "非常好";
    

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private FaceTips() {}

    /**
     * Double-checked locking: the outer check skips synchronisation once the object exists, and
     * the inner check, under the class lock, stops two threads that both saw null from each
     * building one.
     */
    public static FaceTips getInstance() {
        if (instance == null) {
            synchronized (FaceTips.class) {
                if (instance == null) {
                    instance = new FaceTips();
                }
            }
        }
        return instance;
    }
    /**
     * Getters return the field's current value, so text stored by a setter is what the next call
     * returns.
     */
    public String getTipRaiseHeadSlowly() {
        return tipRaiseHeadSlowly;
    }
    public String getTipOpenMouth() {
        return tipOpenMouth;
    }
    public String getTipFaceInFrame() {
        return tipFaceInFrame;
    }
    public String getTipLowerHead() {
        return tipLowerHead;
    }
    public String getTipTurnLeftHead() {
        return tipTurnLeftHead;
    }
    public String getTipTurnRightHead() {
        return tipTurnRightHead;
    }
    public String getTipRaiseHead() {
        return tipRaiseHead;
    }
    public String getTipHoldSteady() {
        return tipHoldSteady;
    }
    public String getTipLeftEyeNotOpen() {
        return tipLeftEyeNotOpen;
    }
    public String getTipLightDim() {
        return tipLightDim;
    }
    public String getTipChinOccluded() {
        return tipChinOccluded;
    }
    public String getTipLeftCheekOccluded() {
        return tipLeftCheekOccluded;
    }

    public String getTipLeftEyeOccluded() {
        return tipLeftEyeOccluded;
    }
    public String getTipMouthOccluded() {
        return tipMouthOccluded;
    }
    public String getTipNoseOccluded() {
        return tipNoseOccluded;
    }
    public String getTipRightCheekOccluded() {
        return tipRightCheekOccluded;
    }
    public String getTipRightEyeOccluded() {
        return tipRightEyeOccluded;
    }

    public String getTipRightEyeNotOpen() {
        return tipRightEyeNotOpen;
    }
    public String getTipDetectTimeout() {
        return tipDetectTimeout;
    }
    public String getTipFaceCloser() {
        return tipFaceCloser;
    }
    public String getTipFaceFarther() {
        return tipFaceFarther;
    }

    public String getTipBlink() {
        return tipBlink;
    }
    public String getTipVeryGood() {
        return tipVeryGood;
    }
    public String getTipLowerHeadSlowly() {
        return tipLowerHeadSlowly;
    }

    public String getTipTurnLeftSlowly() {
        return tipTurnLeftSlowly;
    }
    public String getTipShakeHead() {
        return tipShakeHead;
    }
    public String getTipTurnRightSlowly() {
        return tipTurnRightSlowly;
    }


    /**
     * Setters overwrite the stored text as given, with no null or empty check.
     */
    public void setTipLowerHeadSlowly(String tipLowerHeadSlowly) {
        this.tipLowerHeadSlowly = tipLowerHeadSlowly;
    }

    
    public void setTipTurnLeftSlowly(String tipTurnLeftSlowly) {
        this.tipTurnLeftSlowly = tipTurnLeftSlowly;
    }


    public void setTipOpenMouth(String tipOpenMouth) {
        this.tipOpenMouth = tipOpenMouth;
    }

    public void setTipFaceInFrame(String tipFaceInFrame) {
        this.tipFaceInFrame = tipFaceInFrame;
    }

    public void setTipLowerHead(String tipLowerHead) {
        this.tipLowerHead = tipLowerHead;
    }

    public void setTipTurnLeftHead(String tipTurnLeftHead) {
        this.tipTurnLeftHead = tipTurnLeftHead;
    }
    public void setTipTurnRightHead(String tipTurnRightHead) {
        this.tipTurnRightHead = tipTurnRightHead;
    }

    public void setTipRaiseHead(String tipRaiseHead) {
        this.tipRaiseHead = tipRaiseHead;
    }
    public void setTipHoldSteady(String tipHoldSteady) {
        this.tipHoldSteady = tipHoldSteady;
    }

    public void setTipLeftEyeNotOpen(String tipLeftEyeNotOpen) {
        this.tipLeftEyeNotOpen = tipLeftEyeNotOpen;
    }

    public void setTipLightDim(String tipLightDim) {
        this.tipLightDim = tipLightDim;
    }

    public void setTipChinOccluded(String tipChinOccluded) {
        this.tipChinOccluded = tipChinOccluded;
    }
    public void setTipLeftCheekOccluded(String tipLeftCheekOccluded) {
        this.tipLeftCheekOccluded = tipLeftCheekOccluded;
    }
    public void setTipLeftEyeOccluded(String tipLeftEyeOccluded) {
        this.tipLeftEyeOccluded = tipLeftEyeOccluded;
    }

    public void setTipMouthOccluded(String tipMouthOccluded) {
        this.tipMouthOccluded = tipMouthOccluded;
    }
    public void setTipNoseOccluded(String tipNoseOccluded) {
        this.tipNoseOccluded = tipNoseOccluded;
    }

    public void setTipRightCheekOccluded(String tipRightCheekOccluded) {
        this.tipRightCheekOccluded = tipRightCheekOccluded;
    }
    public void setTipRightEyeOccluded(String tipRightEyeOccluded) {
        this.tipRightEyeOccluded = tipRightEyeOccluded;
    }
    public void setTipRightEyeNotOpen(String tipRightEyeNotOpen) {
        this.tipRightEyeNotOpen = tipRightEyeNotOpen;
    }
    public void setTipDetectTimeout(String tipDetectTimeout) {
        this.tipDetectTimeout = tipDetectTimeout;
    }
    public void setTipFaceCloser(String tipFaceCloser) {
        this.tipFaceCloser = tipFaceCloser;
    }

    public void setTipFaceFarther(String tipFaceFarther) {
        this.tipFaceFarther = tipFaceFarther;
    }
    public void setTipBlink(String tipBlink) {
        this.tipBlink = tipBlink;
    }


    public void setTipVeryGood(String tipVeryGood) {
        this.tipVeryGood = tipVeryGood;
    }


    public void setTipTurnRightSlowly(String tipTurnRightSlowly) {
        this.tipTurnRightSlowly = tipTurnRightSlowly;
    }
    public void setTipRaiseHeadSlowly(String tipRaiseHeadSlowly) {
        this.tipRaiseHeadSlowly = tipRaiseHeadSlowly;
    }
}
