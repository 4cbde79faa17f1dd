/*
 * Carries one capture outcome as a state code, a result image and two name-to-base64 image maps.
 */
package com.talvorix.uniplugin_baiduface2;

import java.util.Map;

public interface FaceResultListener {
    void onLivenessResult(int state, String resultImage,
                          Map<String, String> cutImages,
                          Map<String, String> oriImages);

}
