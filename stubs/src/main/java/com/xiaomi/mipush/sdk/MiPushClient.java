package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Stand-in for the Xiaomi MiPush SDK (device service, not available on the JVM): called members only. */
public class MiPushClient {
    public static void setUserAccount(Context context, String userAccount, String category) {
    }
}
