package com.amap.api.services.core;

import android.content.Context;

/** Stand-in for the AMap search SDK (an online service, not reachable here): called members only. */
public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private String language = "zh-CN";

    public static ServiceSettings getInstance() { return INSTANCE; }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLanguage(String language) { this.language = language; }

    public String getLanguage() { return language; }
}
