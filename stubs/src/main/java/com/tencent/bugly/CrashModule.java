// Stand-in for the Bugly crash-report SDK's module registry (its upload servers are a host that
// can't be reached here): it only knows whether CrashReport.initCrashReport has run.
package com.tencent.bugly;

public final class CrashModule {
    private static final CrashModule INSTANCE = new CrashModule();
    private volatile boolean initialized;

    private CrashModule() {
    }

    public static CrashModule getInstance() {
        return INSTANCE;
    }

    public boolean hasInitialized() {
        return initialized;
    }

    public void markInitialized() {
        initialized = true;
    }
}
