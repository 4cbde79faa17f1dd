/*
 * One method carries every scan event; resultCode tells which one arrived.
 */
package com.baidu.ocr;

/**
 * 识别结果回调：resultCode为结果类型（startResult、endResult、userBack、error、ocrError或识别类型）
 */
public interface ResultCallback {
    void onResult(String resultCode, String base64, String jsonRes);
}
