package com.talvorix.uniplugin_baiduface2;

public class FaceConfig2 {

    private static volatile FaceConfig2 instance;
    private String bgColor = "#FFFFFF";
    private String textColor = "#666666";
    private String errorColor = "#FF0000";
    private String titleText = "";
    private String hintColor = "#CCCCCC";
    private boolean tipsEnabled = false;
    private int retryCount = 0;
    private String hintText = "#333333";
    private boolean mirrorEnabled = false;
    private boolean vibrate = true;
    private boolean faceLocked = false;
    private int minFaceSize = 0;
    private int maxFaceSize = 0;
    private boolean autoCapture = true;

    private int rotation = -361;
    private float threshold = 0.33f;
    private float sensitivity = 0.1f;
    private boolean debug = false;

    private boolean completed = false;

    private FaceConfig2() {
       
    }
    public static FaceConfig2 getInstance() {
        if (instance == null) {
            synchronized (FaceConfig2.class) {
                if (instance == null) {
                    instance = new FaceConfig2();
                }
            }
        }
        return instance;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public float getSensitivity() {
        return sensitivity;
    }

    public float getThreshold() {
        return threshold;
    }

    public String getTitleText() {
        return titleText;
    }

  public String getHintColor() {
        return hintColor;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int getMaxFaceSize() {
        return maxFaceSize;
    }

    public String getHintText() {
        return hintText;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getErrorColor() {
        return errorColor;
    }

    public int getMinFaceSize() {
        return minFaceSize;
    }
    
    public boolean getCompleted() {
        return completed;
    }
    
    public boolean getVibrate() {
        return vibrate;
    }
    
    public boolean getTipsEnabled() {
        return tipsEnabled;
    }

    public boolean getAutoCapture() {
        return autoCapture;
    }

    public boolean getFaceLocked() {
        return faceLocked;
    }

    public boolean getMirrorEnabled() {
        return mirrorEnabled;
    }
    public boolean getDebug() {
        return debug;
    }

    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setHintColor(String hintColor) {
        this.hintColor = hintColor;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setErrorColor(String errorColor) {
        this.errorColor = errorColor;
    }

    public int getRetryCount() {
        return retryCount;
    }
    
    public String getBgColor() {
        return bgColor;
    }
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
   
    public void setTipsEnabled(boolean tipsEnabled) {
        this.tipsEnabled = tipsEnabled;
    }
    
    public void setMinFaceSize(int minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public void setFaceLocked(boolean faceLocked) {
        this.faceLocked = faceLocked;
    }

    public void setMirrorEnabled(boolean mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
    }
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setMaxFaceSize(int maxFaceSize) {
        this.maxFaceSize = maxFaceSize;
    }

    public void setAutoCapture(boolean autoCapture) {
        this.autoCapture = autoCapture;
    }
    
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
    public int getRotation() {
        return rotation;
    }
   
}
