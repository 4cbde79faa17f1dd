/*
 * Bridges a uni-app/Weex page to camera capture, text recognition and two base64 image helpers,
 * answering each call through the page's callback as a JSON object with "code" and "msg". ocr
 * stores the caller's options in fields and asks for the camera permission. On the success path it
 * may first load the ID-card library, then doOCR fills the ScanConfig singleton, builds a
 * ResultCallback and starts CameraActivity. onActivityResult reads the captured image from the
 * shared output file and routes it by type to OcrApi or to the SDK's ID-card recognizer. Every
 * outcome passes through that ResultCallback: progress codes keep the JS callback alive, while
 * final codes end it and release the SDK.
 */
package com.baidu.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.OcrApi.OcrApiCallback;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.hjq.permissions.XXPermissions;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OCRModule extends WXModule {

    /**
     * Passed to startActivityForResult in doOCR. The only case in onActivityResult's switch
     * matches this value, so a result with any other request code causes no work.
     */
    private static final int REQUEST_CODE_OCR = 10001;

    /**
     * One object shared by the whole ocr flow. It is cleared at the start of ocr and on every
     * ResultCallback call, and its "code" and "msg" keys are overwritten in place between
     * successive callback invocations.
     */
    final JSONObject result = new JSONObject();

    /**
     * Built in doOCR. While it is null, onActivityResult returns early, so a camera result that
     * arrives before any ocr flow starts is dropped.
     */
    private ResultCallback resultCallBack;

    /**
     * Recognition type requested by the page; ocr defaults it to "idCardFront". doOCR reads it to
     * choose contentType, and callResult uses it as the success label.
     */
    private String ocrType;

    /**
     * Boxed Boolean taken from the "ocr" option. Only an explicit false skips recognition. A
     * missing value (null) lets recognition run.
     */
    private Boolean isOCR;

    /**
     * Used only by the "custom" recognition branch; doOCR turns a missing value into "".
     */
    private String templateId;

    /**
     * Only the camera permission is requested before capture.
     */
    private final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
    };

    /**
     * Refreshed from mWXSDKInstance in base64ToFile and ocr. doOCR casts it to Activity, which is
     * valid only because requestPermissions checks the type first.
     */
    Context mContext;

    /**
     * 0 (also the value when the option is absent) makes ID-card types load the ID-card library
     * and set the native-enable extras on the intent. Any other value skips both.
     */
    private int autoScanIdCard;

    /**
     * Writes base64 image data to a file through ImageFileUtils and returns its path. The answer
     * is sent on the calling thread in a single invoke.
     */
    @UniJSMethod(uiThread = false)
    public void base64ToFile(JSONObject options, UniJSCallback callback) {
        // This local object shadows the field, so the helper never disturbs an OCR flow that is
        // still reporting through the shared result.
        final JSONObject result = new JSONObject();
        if (mWXSDKInstance != null) {
            mContext = mWXSDKInstance.getContext();
        }
        // A null options object and an empty "base64" string both give code -1 with the same
        // message.
        if (options == null) {
            result.put("code", -1);
            result.put("msg", "请配置需转换的base64数据源");
            callback.invoke(result);
            return;
        }

        String base64 = options.getString("base64");

        if (TextUtils.isEmpty(base64)) {
            result.put("code", -1);
            result.put("msg", "请配置需转换的base64数据源");
            callback.invoke(result);
            return;
        }

        // mContext may still be null here if mWXSDKInstance was null. It is passed on to
        // ImageFileUtils as is.
        String filePath = ImageFileUtils.saveBase64ToFile(mContext, base64);

        result.put("code", 1);
        result.put("result", filePath);
        result.put("msg", "转换成功");
        callback.invoke(result);

    }

    @UniJSMethod(uiThread = false)
    public void compressBase64Image(JSONObject options, UniJSCallback callback) {
        // Same local-result pattern as base64ToFile, so a compression request can run alongside an
        // OCR flow without mixing their messages.
        final JSONObject result = new JSONObject();
        if (options == null) {
            result.put("code", -1);
            result.put("msg", "请配置需压缩的base64数据源");
            callback.invoke(result);
            return;
        }

        String base64 = options.getString("base64");
        // getIntValue gives 0 for a missing key, so an absent size or any value ≤ 0 falls back to
        // 150. For example, compressSize -5 becomes 150.
        int compressSize = options.getIntValue("compressSize");
        if (compressSize <= 0) {
            compressSize = 150;
        }
        if (TextUtils.isEmpty(base64)) {
            result.put("code", -1);
            result.put("msg", "请配置需压缩的base64数据源");
            callback.invoke(result);
            return;
        }

        // Sizes are turned into strings before they go into the result map, so the page receives
        // them as text, for example "originalSize": "2048".
        CompressedImage compressedImage = ImageFileUtils.compressBase64(base64, compressSize);
        Map<String, String> info = new HashMap<>();
        info.put("base64", compressedImage.getBase64());
        info.put("originalSize", String.valueOf(compressedImage.getOriginalSize()));
        info.put("compressedSize", String.valueOf(compressedImage.getCompressedSize()));
        result.put("code", 1);
        result.put("result", info);
        result.put("msg", "压缩成功");
        callback.invoke(result);
    }

    /**
     * Entry point for capture and recognition. It only validates input and stores options; the
     * rest happens in later callbacks, each using the same callback object.
     */
    @JSMethod(uiThread = true)
    public void ocr(JSONObject jsObject, JSCallback callback) {
        // Clears any keys left over from a previous flow so stale fields such as "ocrResult" are
        // not sent again.
        if (!result.isEmpty()) {
            result.clear();
        }
        if (jsObject == null) {
            result.put("code", -1);
            result.put("msg", "请填写参数，参数类型为Object");
            callback.invoke(result);
            return;
        }

        if (mWXSDKInstance != null) {
            mContext = mWXSDKInstance.getContext();
        }

        ocrType = jsObject.getString("ocrType");

        // getBoolean returns null when "ocr" is absent. onActivityResult relies on that null to
        // mean recognition stays on.
        isOCR = jsObject.getBoolean("ocr");

        autoScanIdCard = jsObject.getIntValue("autoScanIdCard");

        // An empty or missing ocrType becomes "idCardFront". Combined with autoScanIdCard 0, this
        // routes a bare ocr({}) call to the ID-card library path in initSuccess.
        if (TextUtils.isEmpty(ocrType)) {
            ocrType = "idCardFront";
        }

        // The jsObject is passed along unchanged, because doOCR reads the remaining UI options
        // from it only after permission and initialisation succeed.
        requestPermissions(callback, jsObject);
    }

    /**
     * Only an Activity context can host the permission request and later startActivityForResult.
     * Any other context fails here with code -1 and does not continue.
     */
    private void requestPermissions(JSCallback callback, JSONObject jsObject) {
        if (mContext instanceof Activity) {
            // The callback object receives this module, so its outcome can reach initSuccess or
            // initFail, which are package-visible for that reason.
            XXPermissions.with((Activity) mContext).permission(PERMISSIONS).request(new PermissionRequestCallback(this, callback, jsObject));
        } else {
            SystemClock.sleep(5L);
            result.put("code", -1);
            result.put("msg", "上下文类型转换错误，插件初始化失败！");
            callback.invoke(result);
        }
    }

    /**
     * Failure path for SDK initialisation. It sends two messages in order: first the progress code
     * 100101, so a waiting dialog can close, then a final -1 that ends the callback.
     */
    final void initFail(JSCallback callback, JSONObject jsObject) {
        if (callback != null) {
            // invokeAndKeepAlive keeps the JS callback usable, so the later invoke with -1 can
            // still reach the page.
            result.put("code", 100101);
            result.put("msg", "SDK初始化完成，如果设置了弹窗等待，可以在此处关闭！");
            callback.invokeAndKeepAlive(result);
        }
        // 延时 5 毫秒，保持顺序执行
        SystemClock.sleep(5L);
        if (callback != null) {
            result.put("code", -1);
            result.put("msg", "SDK初始化失败！1、请检查网络是否正常。2、请确认aip.license文件已替换为您的。3、请确认您打包时填写的包名与您创建aip.license文件时填写的包名一致。");
            callback.invoke(result);
        }
        // The SDK is released on this terminal path because no capture will follow.
        releaseOCR();
    }

    /**
     * Success path after permission and SDK setup. It decides whether the ID-card library must be
     * loaded before the camera opens.
     */
    final void initSuccess(JSCallback callback, JSONObject jsObject) {
        // ID-card types with autoScanIdCard 0 go through initIdCardLib, which sends its own 100101
        // message and then calls doOCR. Every other case sends 100101 here and opens the camera
        // directly.
        if ((ocrType.equals("idCardFront") || ocrType.equals("idCardBack")) && autoScanIdCard == 0) {
            initIdCardLib(callback, jsObject);
        } else {
            if (callback != null) {
                result.put("code", 100101);
                result.put("msg", "SDK初始化完成，如果设置了弹窗等待，可以在此处关闭！");
                callback.invokeAndKeepAlive(result);
            }
            doOCR(callback, jsObject);
        }
    }

    /**
     * Turns the page options into ScanConfig settings, installs the ResultCallback that every
     * later outcome goes through, and launches CameraActivity.
     */
    private void doOCR(JSCallback callback, JSONObject jsObject) {

        String hintTextColor = jsObject.getString("hintTextColor");
        String hintTextBackgroundColor = jsObject.getString("hintTextBackgroundColor");
        String backgroundColor = jsObject.getString("backgroundColor");
        templateId = jsObject.getString("templateId");
        int albumEnable = jsObject.getIntValue("albumEnable");
        double scaleWidth = jsObject.getDoubleValue("scaleWidth");
        double scaleHeight = jsObject.getDoubleValue("scaleHeight");
        int base64Quality = jsObject.getIntValue("base64Quality");
        // A missing hintTextEnable means the hint is shown; a missing hintText becomes "".
        Boolean hintTextEnable = jsObject.getBoolean("hintTextEnable");
        if (hintTextEnable == null) {
            hintTextEnable = true;
        }
        String hintText = jsObject.getString("hintText");
        if (TextUtils.isEmpty(hintText)) {
            hintText = "";
        }
        // Kept as a boxed Integer and passed to ScanConfig unchanged, so an absent cameraId
        // reaches setCameraId as null.
        Integer cameraId = jsObject.getInteger("cameraId");

        // ScanConfig is a process-wide instance. Colours are set only when provided, so a value
        // from an earlier call stays in effect when the option is omitted.
        ScanConfig scanConfig = ScanConfig.getInstance();

        if (!TextUtils.isEmpty(hintTextColor)) {
            scanConfig.setHintTextColor(hintTextColor);
        }
        if (!TextUtils.isEmpty(hintTextBackgroundColor)) {
            scanConfig.setHintTextBackgroundColor(hintTextBackgroundColor);
        }
        if (!TextUtils.isEmpty(backgroundColor)) {
            scanConfig.setBackgroundColor(backgroundColor);
        }
        if (TextUtils.isEmpty(templateId)) {
            templateId = "";
        }
        // albumEnable is inverted: 0 (or absent) turns the album on, and 1 turns it off.
        scanConfig.setAlbumEnabled(albumEnable == 0);
        // Native mode is enabled only when albumEnable is 1 and the request is an ID-card type
        // with autoScanIdCard 0. Every other combination disables it.
        if (albumEnable == 1) {
            if (autoScanIdCard == 0 && (ocrType.equals("idCardFront") || ocrType.equals("idCardBack"))) {
                scanConfig.setNativeEnable(true);
            } else {
                scanConfig.setNativeEnable(false);
            }
        } else {
            scanConfig.setNativeEnable(false);
        }
        // Non-positive or missing scale factors fall back to 0.2, for example scaleWidth 0 becomes
        // 0.2.
        if (scaleWidth > 0.0) {
            scanConfig.setScaleWidth(scaleWidth);
        } else {
            scanConfig.setScaleWidth(0.2);
        }
        if (scaleHeight > 0.0) {
            scanConfig.setScaleHeight(scaleHeight);
        } else {
            scanConfig.setScaleHeight(0.2);
        }
        // A missing or non-positive base64Quality becomes 40.
        if (base64Quality > 0) {
            scanConfig.setBase64Quality(base64Quality);
        } else {
            scanConfig.setBase64Quality(40);
        }
        scanConfig.setHintTextEnable(hintTextEnable);
        scanConfig.setHintText(hintText);
        scanConfig.setCameraId(cameraId);

        // Maps a string label to the JSON sent to the page. The labels are "startResult",
        // "endResult", "userBack", "error", "ocrError", or any recognition type, which counts as
        // success.
        resultCallBack = new ResultCallback() {
            @Override
            public void onResult(String resultCode, String base64, String jsonRes) {
                // The shared result is wiped even when callback is null, so keys from an earlier
                // label never leak into the next message.
                result.clear();
                if (callback == null) {
                    return;
                }
                switch (resultCode) {
                    case "startResult":
                        result.put("code", 100102);
                        result.put("msg", "准备获取结果，非常耗时，为了更好的用户体验，建议给予弹窗等待！");
                        break;
                    case "endResult":
                        result.put("code", 100103);
                        result.put("msg", "识别完毕，如果你设置了弹窗等待，可以在此处执行关闭！");
                        break;
                    case "userBack":
                        result.put("code", -2);
                        result.put("msg", "用户主动关闭");
                        break;
                    case "error":
                        result.put("code", -3);
                        result.put("msg", "识别失败，没有识别到文字");
                        break;
                    case "ocrError":
                        result.put("code", -4);
                        result.put("msg", jsonRes);
                        break;
                    // Any label not listed above is treated as a success type name. For example
                    // "bankCard" yields code 1, the image in "base64Image", the response text in
                    // "ocrResult" and "ocrType": "bankCard".
                    default:
                        result.put("code", 1);
                        result.put("msg", "识别成功，并获取识别结果！");
                        result.put("base64Image", base64);
                        result.put("ocrResult", jsonRes);
                        result.put("ocrType", resultCode);
                        break;
                }
                // "startResult" and "endResult" are progress messages, so the callback stays alive
                // for them. Any other non-empty label ends the callback and releases the SDK. For
                // example "userBack" sends code -2, then calls releaseOCR.
                if (!TextUtils.isEmpty(resultCode) && !TextUtils.equals(resultCode, "startResult") && !TextUtils.equals(resultCode, "endResult")) {
                    callback.invoke(result);
                    releaseOCR();
                } else {
                    callback.invokeAndKeepAlive(result);
                }
            }
        };

        // The output path written into the intent is the same one onActivityResult later reads
        // through getOutputFile, so both must resolve to the same file.
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra("outputFilePath", ImageFileUtils.getOutputFile(mContext).getAbsolutePath());
        intent.putExtra("ocrType", ocrType);
        // contentType tells CameraActivity what to capture. Types without their own case,
        // including all the ocrBase variants, use "general".
        switch (ocrType) {
            case "passport":
                intent.putExtra("contentType", "passport");
                break;
            case "idCardFront":
                // Native-enable extras are added only for ID-card types when autoScanIdCard is 0,
                // which matches the branch that loaded the ID-card library in initSuccess.
                if (autoScanIdCard == 0) {
                    intent.putExtra("nativeEnable", true);
                    intent.putExtra("nativeEnableManual", true);
                }
                intent.putExtra("contentType", "IDCardFront");
                break;
            case "idCardBack":
                if (autoScanIdCard == 0) {
                    intent.putExtra("nativeEnable", true);
                    intent.putExtra("nativeEnableManual", true);
                }
                intent.putExtra("contentType", "IDCardBack");
                break;
            case "bankCard":
                intent.putExtra("contentType", "bankCard");
                break;
            default:
                intent.putExtra("contentType", "general");
                break;
        }
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_OCR);
    }

    /**
     * Receives the capture result, reports progress through resultCallBack, and starts the
     * recognizer that matches the returned ocrType.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed activity result returns without calling resultCallBack, so the
        // page gets no final message for it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (resultCallBack == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_OCR:
                if (data == null) {
                    return;
                }
                // The "isBack" extra marks a user exit from the camera. It is reported as
                // "userBack" (code -2), which ends the callback and releases the SDK.
                if (data.getBooleanExtra("isBack", false)) {
                    resultCallBack.onResult("userBack", null, null);
                    return;
                } else {
                    // "startResult" (100102) is sent before the image is read and before any
                    // network call, so the page can show a waiting dialog.
                    resultCallBack.onResult("startResult", null, null);
                }
                // The image is read back from the shared output file and sent to the page as
                // base64 with the final result.
                String filePath = ImageFileUtils.getOutputFile(mContext).getAbsolutePath();
                String base64 = ImageFileUtils.readBase64(filePath);
                String resultOcrType = data.getStringExtra("ocrType");
                // When "ocr" was explicitly false, the captured image is returned without
                // recognition. "endResult" is sent first and then a success message whose
                // ocrResult is a fixed notice text.
                if (isOCR != null && !isOCR) {
                    resultCallBack.onResult("endResult", null, null);
                    // 延时 50 毫秒，保持顺序执行
                    SystemClock.sleep(50L);
                    resultCallBack.onResult(resultOcrType, base64, "用户关闭OCR功能，仅使用图片采集功能！");
                    break;
                }
                // Dispatch uses the ocrType returned by CameraActivity, not the field. Each OcrApi
                // branch forwards its result code and text to callResult.
                switch (resultOcrType) {
                    case "idCardFront":
                    case "idCardBack":
                        // The ID-card side passed to the recognizer comes from the returned
                        // contentType: "IDCardFront" maps to "front" and "IDCardBack" maps to
                        // "back".
                        String contentType = data.getStringExtra("contentType");
                        if (!TextUtils.isEmpty(contentType)) {
                            if ("IDCardFront".equals(contentType)) {
                                recIDCard("front", filePath, resultOcrType, base64);
                            } else if ("IDCardBack".equals(contentType)) {
                                recIDCard("back", filePath, resultOcrType, base64);
                            }
                        }
                        break;
                    case "ocrBase":
                        OcrApi.recognizeOcrBase(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "ocrBase-height":
                        OcrApi.recognizeOcrBaseHeight(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "ocrBase-location":
                        OcrApi.recognizeOcrBaseLocation(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "ocrBase-height-location":
                        OcrApi.recognizeOcrBaseHeightLocation(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "ocrBase-enhance":
                        OcrApi.recognizeOcrBaseEnhance(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "ocrBase-web":
                        OcrApi.recognizeOcrBaseWeb(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "passport":
                        OcrApi.recognizePassport(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "vinCode":
                        OcrApi.recognizeVinCode(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "bankCard":
                        OcrApi.recognizeBankCard(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "qrcode":
                        OcrApi.recognizeQrCode(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "businessLicense":
                        OcrApi.recognizeBusinessLicense(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "taxiReceipt":
                        OcrApi.recognizeTaxiReceipt(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "receipt":
                        OcrApi.recognizeReceipt(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "vatInvoice":
                        OcrApi.recognizeVatInvoice(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "numbers":
                        OcrApi.recognizeNumbers(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "businessCard":
                        OcrApi.recognizeBusinessCard(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "householdRegister":
                        OcrApi.recognizeHouseholdRegister(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "driverLicense":
                        OcrApi.recognizeDriverLicense(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "drivingLicense":
                        OcrApi.recognizeDrivingLicense(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "carId":
                        OcrApi.recognizeCarId(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "trainTicket":
                        OcrApi.recognizeTrainTicket(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "lottery":
                        OcrApi.recognizeLottery(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    case "handWriting":
                        OcrApi.recognizeHandWriting(mContext, filePath, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    // Only the custom recognizer takes templateId, which doOCR stored from the
                    // options or set to "".
                    case "custom":
                        OcrApi.recognizeCustom(mContext, filePath, templateId, new OcrApiCallback() {
                            @Override
                            public void onResult(int resultCode, String responseText) {
                                callResult(resultCode, base64, responseText);
                            }
                        });
                        break;
                    // An unrecognised type is handled like recognition switched off: the captured
                    // image is returned with the fixed notice text instead of a recognition
                    // result.
                    default:
                        resultCallBack.onResult("endResult", null, null);
                        // 延时 50 毫秒，保持顺序执行
                        SystemClock.sleep(50L);
                        resultCallBack.onResult(resultOcrType, base64, "用户关闭OCR功能，仅使用图片采集功能！");
                        break;
                }
                break;
        }
    }

    /**
     * Shared finish step for every OcrApi branch. It always sends "endResult" (100103) before the
     * final message.
     */
    private void callResult(int resultCode, String base64, String responseText) {
        resultCallBack.onResult("endResult", null, null);
        // 延时 5 毫秒，保持顺序执行
        SystemClock.sleep(5L);
        // Result code 0 with a non-empty response is reported as a success under the ocrType
        // field. Code 0 with empty text becomes "error" (-3). Any non-zero code becomes "ocrError"
        // (-4) with the response text as msg.
        if (resultCode == 0) {
            if (TextUtils.isEmpty(responseText)) {
                resultCallBack.onResult("error", null, null);
            } else {
                resultCallBack.onResult(ocrType, base64, responseText);
            }
        } else {
            resultCallBack.onResult("ocrError", null, responseText);
        }
    }

    /**
     * ID-card recognition through the SDK, reporting in the same order as callResult: first
     * "endResult", then a final label.
     */
    private void recIDCard(String idCardSide, String filePath, String resultOcrType, String base64) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量0-100
        param.setImageQuality(60);
        // Both listener methods finish through resultCallBack, so the SDK is released by its
        // terminal branch and not here.
        OCR.getInstance(mContext).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                resultCallBack.onResult("endResult", null, null);
                // 延时 5 毫秒，保持顺序执行
                SystemClock.sleep(5L);
                // A null result and an empty JSON string are both reported as "error" (-3).
                // Otherwise the JSON is returned under resultOcrType.
                if (result != null) {
                    String jsonRes = result.getJsonRes();
                    if (TextUtils.isEmpty(jsonRes)) {
                        resultCallBack.onResult("error", null, null);
                    } else {
                        resultCallBack.onResult(resultOcrType, base64, jsonRes);
                    }
                } else {
                    resultCallBack.onResult("error", null, null);
                }
            }

            // An SDK error becomes "ocrError" (-4), and the error's message is used as msg.
            @Override
            public void onError(OCRError error) {
                resultCallBack.onResult("endResult", null, null);
                SystemClock.sleep(5L);
                resultCallBack.onResult("ocrError", null, error.getMessage());
            }
        });
    }

    /**
     * Runs before doOCR for ID-card types with autoScanIdCard 0, passing the SDK's license to the
     * library call. The camera opens only from the no-argument override.
     */
    private void initIdCardLib(JSCallback callback, JSONObject jsObject) {
        // 加载身份证本地模型
        com.baidu.ocr.ui.camera.b.a(mContext, OCR.getInstance(mContext).getLicense(), new com.baidu.ocr.ui.camera.b.b_2() {
            // Success override: it sends 100101 to the page, then continues into doOCR with the
            // same callback and options.
            @Override
            public void a() {
                if (callback != null) {
                    result.put("code", 100101);
                    result.put("msg", "SDK初始化成功，如果设置了弹窗等待，可以在此处关闭！");
                    callback.invokeAndKeepAlive(result);
                }
                doOCR(callback, jsObject);
            }

            // Failure override: it follows the same two-step order as initFail, sending 100101
            // (kept alive) and then a final -1, and then releases the SDK.
            @Override
            public void a(int errorCode, Throwable e) {
                if (callback != null) {
                    result.put("code", 100101);
                    result.put("msg", "SDK初始化完成，如果设置了弹窗等待，可以在此处关闭！");
                    callback.invokeAndKeepAlive(result);
                }

                SystemClock.sleep(5L);
                if (callback != null) {
                    result.put("code", -1);
                    result.put("msg", "身份证模型so加载失败，请稍后重试！");
                    callback.invoke(result);
                }
                releaseOCR();
            }
        });
    }

    /**
     * Called after every terminal outcome: the final messages from ResultCallback, initFail, and
     * the ID-card library failure.
     */
    private void releaseOCR() {
        // 释放内存资源
        OCR.getInstance(mContext).release();
    }

}
