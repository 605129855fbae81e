package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's context holder (not served): the application context the
 * SDK was given (UMShareAPI.get), called members only.
 */
public class ContextUtil {
    private static Context context;

    public static void setContext(Context context) {
        ContextUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}
