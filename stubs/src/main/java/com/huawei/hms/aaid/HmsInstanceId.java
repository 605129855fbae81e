package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for Huawei HMS push (device service, not available on the JVM): called members only. */
public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** The device gives a token per app id; without an app id the SDK fails. */
    public String getToken(String appId, String scope) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new Exception("client/app_id is missing");
        }
        return "hms-" + appId + "-" + context.getPackageName();
    }

    public void deleteToken(String appId, String scope) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new Exception("client/app_id is missing");
        }
    }
}
