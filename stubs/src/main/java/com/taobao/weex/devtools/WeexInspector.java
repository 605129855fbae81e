// Stand-in for the Weex devtools inspector (the Weex SDK is not served): keeps the web socket client
// it is handed.
package com.taobao.weex.devtools;

public final class WeexInspector {
    private static Object webSocketClient;

    private WeexInspector() {
    }

    public static void overrideWebSocketClient(Object client) {
        webSocketClient = client;
    }

    public static Object getWebSocketClient() {
        return webSocketClient;
    }
}
