// Stand-in for the Bugly crash-report SDK (its upload servers are a host that can't be reached
// here): initialisation keeps the app id and strategy and marks the module initialised.
package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.CrashModule;

public final class CrashReport {
    private static volatile String appId;
    private static volatile UserStrategy strategy;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
        CrashModule.getInstance().markInitialized();
    }

    public static class UserStrategy {
        private String appVersion;

        public UserStrategy(Context context) {
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String version) {
            appVersion = version;
        }
    }
}
