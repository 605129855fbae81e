// Stand-in for Weex's JS callback (the Weex SDK with its JS engine is not served).
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
