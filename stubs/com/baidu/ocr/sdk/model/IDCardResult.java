// Stand-in for the Baidu OCR SDK's IDCardResult: the service's JSON answer.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final String jsonRes;

    public IDCardResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
