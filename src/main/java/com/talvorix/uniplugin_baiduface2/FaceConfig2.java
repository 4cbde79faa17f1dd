package com.talvorix.uniplugin_baiduface2;

public class FaceConfig2 {

    /**
     * Volatile so that a thread reading a non-null reference in getInstance also sees the object's
     * fields initialised.
     */
    private static volatile FaceConfig2 instance;
    /**
     * Colours are kept as strings such as "#FFFFFF"; nothing in this class parses or validates
     * them.
     */
    private String bgColor = "#FFFFFF";
    private String roundColor = "#666666";
    private String roundSelectColor = "#FF0000";
    private String copyright = "";
    private String copyrightColor = "#CCCCCC";
    private boolean showBottomImage = false;
    private int camera = 0;
    private String hintTextColor = "#333333";
    private boolean switchCamera = false;
    private boolean resultBackEnable = true;
    /**
     * Starts false; the liveness activity sets it to true when result return is disabled and it
     * shows its dialog instead of finishing.
     */
    private boolean faceLocked = false;
    private int width = 0;
    private int height = 0;
    private boolean soundEnable = true;

    /**
     * getRotation returns -361 until setRotation stores another value, and setRotation accepts any
     * int.
     */
    private int rotation = -361;
    /**
     * The width ratio defaults to 0.33 and the height ratio to 0.1; both are stored as floats
     * without bounds.
     */
    private float cameraWidthRatio = 0.33f;
    private float cameraHeightRatio = 0.1f;
    private boolean translateCanvas = false;

    /**
     * When true, the liveness activity stays open after a success or a timeout instead of calling
     * finish.
     */
    private boolean continueLive = false;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private FaceConfig2() {
       
    }
    /**
     * Double-checked locking: the outer check skips the lock once the object exists, and the inner
     * check stops two threads that both saw null from each creating one.
     */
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

    public void setContinueLive(boolean continueLive) {
        this.continueLive = continueLive;
    }

    public void setCameraWidthRatio(float cameraWidthRatio) {
        this.cameraWidthRatio = cameraWidthRatio;
    }

    public float getCameraHeightRatio() {
        return cameraHeightRatio;
    }

    public float getCameraWidthRatio() {
        return cameraWidthRatio;
    }

    public String getCopyright() {
        return copyright;
    }

  public String getCopyrightColor() {
        return copyrightColor;
    }

    public void setTranslateCanvas(boolean translateCanvas) {
        this.translateCanvas = translateCanvas;
    }

    public int getHeight() {
        return height;
    }

    public String getHintTextColor() {
        return hintTextColor;
    }

    public String getRoundColor() {
        return roundColor;
    }

    public String getRoundSelectColor() {
        return roundSelectColor;
    }

    public int getWidth() {
        return width;
    }
    
    /**
     * The liveness activity checks this after a success only when resultBackEnable is true, and
     * after a timeout in every case.
     */
    public boolean getContinueLive() {
        return continueLive;
    }
    
    /**
     * When false, the liveness activity sets the face lock and shows a dialog after a success
     * instead of finishing.
     */
    public boolean getResultBackEnable() {
        return resultBackEnable;
    }
    
    public boolean getShowBottomImage() {
        return showBottomImage;
    }

    public boolean getSoundEnable() {
        return soundEnable;
    }

    public boolean getFaceLocked() {
        return faceLocked;
    }

    public boolean getSwitchCamera() {
        return switchCamera;
    }
    public boolean getTranslateCanvas() {
        return translateCanvas;
    }

    public void setCameraHeightRatio(float cameraHeightRatio) {
        this.cameraHeightRatio = cameraHeightRatio;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setCopyrightColor(String copyrightColor) {
        this.copyrightColor = copyrightColor;
    }

    public void setHintTextColor(String hintTextColor) {
        this.hintTextColor = hintTextColor;
    }

    public void setRoundColor(String roundColor) {
        this.roundColor = roundColor;
    }

    public void setRoundSelectColor(String roundSelectColor) {
        this.roundSelectColor = roundSelectColor;
    }

    public int getCamera() {
        return camera;
    }
    
    public String getBgColor() {
        return bgColor;
    }
    public void setCamera(int camera) {
        this.camera = camera;
    }
   
    public void setShowBottomImage(boolean showBottomImage) {
        this.showBottomImage = showBottomImage;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }

    public void setFaceLocked(boolean faceLocked) {
        this.faceLocked = faceLocked;
    }

    public void setSwitchCamera(boolean switchCamera) {
        this.switchCamera = switchCamera;
    }
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setResultBackEnable(boolean resultBackEnable) {
        this.resultBackEnable = resultBackEnable;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSoundEnable(boolean soundEnable) {
        this.soundEnable = soundEnable;
    }
    
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
    public int getRotation() {
        return rotation;
    }
   
}
