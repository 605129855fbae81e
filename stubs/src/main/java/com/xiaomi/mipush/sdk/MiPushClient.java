package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Stand-in for the Xiaomi MiPush SDK (device service, not available on the JVM): called members only. */
public class MiPushClient {
    /** The app id and key of the last registration (the service answers through the app's PushMessageReceiver). */
    public static String registeredAppId, registeredAppKey;

    public static void setUserAccount(Context context, String userAccount, String category) {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        registeredAppId = appId;
        registeredAppKey = appKey;
    }

    public static void unregisterPush(Context context) {
        registeredAppId = null;
        registeredAppKey = null;
    }
}
