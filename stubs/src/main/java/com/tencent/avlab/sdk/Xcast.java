// Stand-in for the xcast media engine's property interface (com.tencent.avlab.sdk, native): an
// in-memory property tree with one default microphone and one screen-capture device, keeping every
// setting the app writes (e.g. the screen-capture permission result) so it can be read back.
package com.tencent.avlab.sdk;

import java.util.HashMap;
import java.util.Map;

public final class Xcast {
    private static final Map<String, XcastVariant> properties = new HashMap<>();
    private static String lastError = "";

    static {
        properties.put("device.audio-capture.default", XcastVariant.ofString("mic"));
        properties.put("device.screen-capture", XcastVariant.ofList("screen"));
    }

    private Xcast() {
    }

    /** A copy of the property; an empty value for an unknown key. */
    public static synchronized XcastVariant getProperty(String key) {
        XcastVariant v = properties.get(key);
        return v == null ? new XcastVariant() : v.copy();
    }

    /** 0 when the property was stored; non-zero (see errMsg) without a value. */
    public static synchronized int setProperty(String key, XcastVariant value) {
        if (value == null) {
            lastError = "no value for " + key;
            return -1;
        }
        properties.put(key, value.copy());
        lastError = "";
        return 0;
    }

    public static synchronized String errMsg() {
        return lastError;
    }
}
