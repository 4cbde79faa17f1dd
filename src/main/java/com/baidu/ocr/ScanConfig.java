/*
 * Process-wide singleton holding scan-screen settings that callers fill through setters. Of all
 * the fields, only base64Quality is read back here, by ImageFileUtils.readBase64. Values persist
 * for the life of the process, so a setting made for one scan still applies to the next unless it
 * is set again.
 */
package com.baidu.ocr;

/**
 * 扫描界面配置
 */
public class ScanConfig {
    private static ScanConfig instance;
    private String hintTextColor;
    private String hintTextBackgroundColor;
    private String backgroundColor;
    private boolean albumEnabled;
    private boolean nativeEnable;
    private double scaleWidth;
    private double scaleHeight;
    /**
     * The default of 40 applies until setBase64Quality is called; it is used as the JPEG quality
     * in readBase64.
     */
    private int base64Quality = 40;
    private boolean hintTextEnable = true;
    private String hintText = "";
    /**
     * Integer rather than int, so it stays null until setCameraId is called.
     */
    private Integer cameraId;

    private ScanConfig() {
    }

    /**
     * synchronized, so two threads asking first at the same moment still get one shared instance.
     */
    public static synchronized ScanConfig getInstance() {
        if (instance == null) {
            instance = new ScanConfig();
        }
        return instance;
    }

    public void setHintTextColor(String hintTextColor) {
        this.hintTextColor = hintTextColor;
    }

    public void setHintTextBackgroundColor(String hintTextBackgroundColor) {
        this.hintTextBackgroundColor = hintTextBackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setAlbumEnabled(boolean albumEnabled) {
        this.albumEnabled = albumEnabled;
    }

    public void setNativeEnable(boolean nativeEnable) {
        this.nativeEnable = nativeEnable;
    }

    public void setScaleWidth(double scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public void setScaleHeight(double scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public int getBase64Quality() {
        return base64Quality;
    }

    /**
     * Must be 0 to 100: the value goes unchanged to Bitmap.compress, which throws outside that
     * range.
     */
    public void setBase64Quality(int base64Quality) {
        this.base64Quality = base64Quality;
    }

    public void setHintTextEnable(boolean hintTextEnable) {
        this.hintTextEnable = hintTextEnable;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setCameraId(Integer cameraId) {
        this.cameraId = cameraId;
    }
}
