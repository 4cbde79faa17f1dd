/*
 * Maps each recognition kind to a type string and sends the image file to the OCR SDK's
 * recognizeCommon through one shared recognize method. The SDK listener is turned into
 * OcrApiCallback calls: success gives code 0 with the result JSON text, and failure gives the
 * OCRError's code and message. Only recognizeCustom passes a template id, which becomes the
 * templateSign request parameter; all other methods pass null, so their parameter map stays empty.
 */
package com.baidu.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 各类文字识别：把图片交给OCR SDK，成功回调0及识别结果JSON，失败回调错误码及错误信息
 */
public class OcrApi {

    /**
     * resultCode 0 means responseText is the SDK's JSON result text; any other value comes from an
     * OCRError, and responseText then holds its message.
     */
    public interface OcrApiCallback {
        void onResult(int resultCode, String responseText);
    }

    // 通用文字识别
    public static void recognizeOcrBase(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "general_basic", filePath, null, callback);
    }

    // 通用文字识别（高精度版）
    public static void recognizeOcrBaseHeight(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "accurate_basic", filePath, null, callback);
    }

    // 通用文字识别（含位置信息版）
    public static void recognizeOcrBaseLocation(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "general", filePath, null, callback);
    }

    // 通用文字识别（高精度含位置版）
    public static void recognizeOcrBaseHeightLocation(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "accurate", filePath, null, callback);
    }

    // 通用文字识别（含生僻字版）
    public static void recognizeOcrBaseEnhance(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "general_enhanced", filePath, null, callback);
    }

    // 网络图片文字识别
    public static void recognizeOcrBaseWeb(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "webimage", filePath, null, callback);
    }

    // 护照识别
    public static void recognizePassport(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "passport", filePath, null, callback);
    }

    // VIN码识别
    public static void recognizeVinCode(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "vin_code", filePath, null, callback);
    }

    // 银行卡识别
    public static void recognizeBankCard(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "bankcard", filePath, null, callback);
    }

    // 二维码识别
    public static void recognizeQrCode(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "qrcode", filePath, null, callback);
    }

    // 营业执照识别
    public static void recognizeBusinessLicense(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "business_license", filePath, null, callback);
    }

    // 出租车票识别
    public static void recognizeTaxiReceipt(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "taxi_receipt", filePath, null, callback);
    }

    // 通用票据识别
    public static void recognizeReceipt(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "receipt", filePath, null, callback);
    }

    // 增值税发票识别
    public static void recognizeVatInvoice(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "vat_invoice", filePath, null, callback);
    }

    // 数字识别
    public static void recognizeNumbers(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "numbers", filePath, null, callback);
    }

    // 名片识别
    public static void recognizeBusinessCard(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "business_card", filePath, null, callback);
    }

    // 户口本识别
    public static void recognizeHouseholdRegister(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "household_register", filePath, null, callback);
    }

    // 驾驶证识别
    public static void recognizeDriverLicense(Context context, String filePath, OcrApiCallback callback) {
        // The method names and type strings cross here: recognizeDriverLicense sends
        // driving_license, while recognizeDrivingLicense below sends vehicle_license. Go by the
        // type string when choosing.
        recognize(context, "driving_license", filePath, null, callback);
    }

    // 行驶证识别
    public static void recognizeDrivingLicense(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "vehicle_license", filePath, null, callback);
    }

    // 车牌识别
    public static void recognizeCarId(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "license_plate", filePath, null, callback);
    }

    // 火车票识别
    public static void recognizeTrainTicket(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "train_ticket", filePath, null, callback);
    }

    // 彩票识别
    public static void recognizeLottery(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "lottery", filePath, null, callback);
    }

    // 手写文字识别
    public static void recognizeHandWriting(Context context, String filePath, OcrApiCallback callback) {
        recognize(context, "handwriting", filePath, null, callback);
    }

    // 自定义模板文字识别
    public static void recognizeCustom(Context context, String filePath, String templateId, OcrApiCallback callback) {
        // templateId goes to the SDK as templateSign; a null templateId sends the request with no
        // parameters at all.
        recognize(context, "custom", filePath, templateId, callback);
    }

    /**
     * filePath is only wrapped in a File here, with no existence or format check, so a bad path is
     * left for the SDK to handle.
     */
    private static void recognize(Context context, String type, String filePath, String templateId, final OcrApiCallback callback) {
        // A new map per call, so parameters from one request never carry into the next.
        Map<String, String> params = new HashMap<>();
        if (templateId != null) {
            params.put("templateSign", templateId);
        }
        // This goes through the same OCR.getInstance call that PermissionRequestCallback uses for
        // initAccessToken.
        OCR.getInstance(context).recognizeCommon(type, new File(filePath), params, new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                // The result string is passed on as received, without parsing, with 0 as the
                // success code.
                callback.onResult(0, result);
            }

            @Override
            public void onError(OCRError error) {
                // The SDK's code and message are forwarded as they are, so callers can tell errors
                // apart only by that code.
                callback.onResult(error.getErrorCode(), error.getMessage());
            }
        });
    }
}
