// Stand-in for the crash-report SDK (RQD/feedback): the callbacks it makes while saving a crash.
package com.tencent.feedback.eup;

public abstract class CrashHandleListener {

    public abstract String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress,
                                                String crashStack, int nativeSiCode, long crashTime);

    public abstract byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress,
                                             String crashStack, int nativeSiCode, long crashTime);

    public abstract boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress,
                                          String crashStack, int nativeSiCode, long crashTime, String userId,
                                          String deviceId, String crashUuid, String processName);

    public abstract boolean onCrashHandleEnd(boolean isNativeCrashed);

    public abstract void onCrashHandleStart(boolean isNativeCrashed);
}
