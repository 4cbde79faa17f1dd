// Stand-in for the Baidu face SDK's IInitCallback: the answer to the SDK's licence init.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
