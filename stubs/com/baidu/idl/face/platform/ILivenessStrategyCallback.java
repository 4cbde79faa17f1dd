// Stand-in for the Baidu face SDK's strategy callback: the status of each frame, and the images on OK.
package com.baidu.idl.face.platform;

import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public interface ILivenessStrategyCallback {
    void onLivenessCompletion(FaceStatusNewEnum status, String message,
                              HashMap<String, ImageInfo> base64ImageCropMap,
                              HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount);
}
