// Stand-in for the Baidu face SDK's LivenessTypeEnum: the liveness actions the module names.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadLeft, HeadRight, HeadUp, HeadDown
}
