// Stand-in for the uni-app (weex) runtime's JSCallback: an answer to a JS call; invoke ends the call,
// invokeAndKeepAlive keeps the callback for further answers.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
