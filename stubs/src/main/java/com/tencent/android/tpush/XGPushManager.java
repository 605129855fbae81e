// Stand-in for the Tencent push SDK (TPNS): the push service's client. It keeps this device's
// registration (a token issued on register) and the bound account in memory; no server is reached.
package com.tencent.android.tpush;

import android.content.Context;
import java.util.UUID;

public class XGPushManager {
    private static String token;
    private static String account;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static void unregisterPush(Context context) {
        token = null;
        account = null;
    }

    public static void bindAccount(Context context, String account) {
        XGPushManager.account = token == null ? null : account;
    }

    public static String getAccount() {
        return account;
    }
}
