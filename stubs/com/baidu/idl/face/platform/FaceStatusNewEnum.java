// Stand-in for the Baidu face SDK's FaceStatusNewEnum: the statuses a strategy reports, one for each
// tip the face screen shows, with OK and the timeout.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK,
    DetectRemindCodeNoFaceDetected,
    DetectRemindCodeTooFar,
    DetectRemindCodeTooClose,
    DetectRemindCodePitchOutofDownRange,
    DetectRemindCodePitchOutofUpRange,
    DetectRemindCodeYawOutofRightRange,
    DetectRemindCodeYawOutofLeftRange,
    DetectRemindCodeOcclusionLeftEye,
    DetectRemindCodeOcclusionRightEye,
    DetectRemindCodeOcclusionNose,
    DetectRemindCodeOcclusionMouth,
    DetectRemindCodeOcclusionLeftContour,
    DetectRemindCodeOcclusionRightContour,
    DetectRemindCodeOcclusionChinContour,
    DetectRemindCodePoorIllumination,
    DetectRemindCodeImageBlured,
    DetectRemindCodeTimeout,
    DetectRemindCodeLeftEyeClosed,
    DetectRemindCodeRightEyeClosed,
    FaceLivenessActionTypeLiveEye,
    FaceLivenessActionTypeLiveMouth,
    FaceLivenessActionTypeLiveHeadLeft,
    FaceLivenessActionTypeLiveHeadRight,
    FaceLivenessActionTypeLiveHeadLeftOrRight,
    FaceLivenessActionTypeLiveHeadUp,
    FaceLivenessActionTypeLiveHeadDown
}
