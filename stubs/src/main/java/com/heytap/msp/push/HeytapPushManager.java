package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Stand-in for the OPPO (HeyTap) push SDK (device service, not available on the JVM): called
 * members only. No OPPO push service runs here: not supported, register answers code -2.
 */
public class HeytapPushManager {
    private static ICallBackResultService callback;

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService cb) {
        callback = cb;
        cb.onRegister(-2, null);
    }

    public static void unRegister() {
        if (callback != null) {
            callback.onUnRegister(-2);
        }
    }
}
