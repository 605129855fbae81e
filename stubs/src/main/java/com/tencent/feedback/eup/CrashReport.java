// Stand-in for the crash-report SDK (RQD/feedback): its upload servers are a host that can't be
// reached here; it keeps what it is given.
package com.tencent.feedback.eup;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashReport {
    private static final Map<String, String> USER_DATA = Collections.synchronizedMap(new LinkedHashMap<>());
    private static volatile String userId;

    private CrashReport() {
    }

    /**
     * Empty body: unlike the SDK this imitates, no native crash handler is installed and the dump
     * directory goes unused.
     */
    public static void initNativeCrashReport(Context context, String dumpDir, boolean enable) {
    }

    public static void setDeviceModel(Context context, String deviceModel) {
        USER_DATA.put("device_model", deviceModel);
    }

    public static void setDeviceId(Context context, String deviceId) {
        USER_DATA.put("device_id", deviceId);
    }

    public static void setAppChannel(Context context, String channel) {
        USER_DATA.put("app_channel", channel);
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void setProductVersion(Context context, String version) {
        USER_DATA.put("product_version", version);
    }

    public static void putUserData(Context context, String key, String value) {
        USER_DATA.put(key, value);
    }
}
