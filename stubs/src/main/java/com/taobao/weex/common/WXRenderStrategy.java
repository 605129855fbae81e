// Stand-in for Weex's render strategy (the Weex SDK with its JS engine is not served).
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
