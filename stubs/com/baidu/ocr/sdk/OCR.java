// Stand-in for the Baidu OCR SDK's OCR. Init is a licence check (aip.license) and always refuses: this
// stand-in holds no licence. Recognition stands in for Baidu's cloud service: it answers a JSON result
// made from the image file it is given, or an OCRError when the file can't be read as an image.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.util.Map;

public class OCR {
    public static final int ERROR_LICENSE = 283506;
    public static final int ERROR_IMAGE_FORMAT = 216201;

    private static OCR instance;
    private String license;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<String> listener, Context context) {
        listener.onError(new OCRError(ERROR_LICENSE, "授权校验失败：没有有效的aip.license"));
    }

    public String getLicense() {
        return license;
    }

    public void release() {
        license = null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        JSONObject request = new JSONObject();
        request.put("id_card_side", params.getIdCardSide());
        JSONObject result = recognize("idcard", params.getImageFile(), request, listener);
        if (result != null) {
            listener.onResult(new IDCardResult(result.toJSONString()));
        }
    }

    /**
     * 通用识别请求：type为识别类型，params为请求参数
     */
    public void recognizeCommon(String type, File imageFile, Map<String, String> params, OnResultListener<String> listener) {
        JSONObject request = new JSONObject();
        request.putAll(params);
        JSONObject result = recognize(type, imageFile, request, listener);
        if (result != null) {
            listener.onResult(result.toJSONString());
        }
    }

    private JSONObject recognize(String type, File imageFile, JSONObject request, OnResultListener<?> listener) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            listener.onError(new OCRError(ERROR_IMAGE_FORMAT, "image format error"));
            return null;
        }
        JSONObject result = new JSONObject();
        result.put("type", type);
        result.put("request", request);
        result.put("image_width", options.outWidth);
        result.put("image_height", options.outHeight);
        return result;
    }
}
