// Native stand-in for the platform bridge PlatformExt: the meeting core's natives that the app
// calls to report device state (network, headset, mic/camera, app pause/resume). The core is a
// host here; this keeps every report, in order, for a test or the start example to read back.
package com.tencent.wemeet.sdk.wmp;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.tencent.wemeet.sdk.wmp.PlatformExt")
public class ShadowPlatformExt {
    private static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile AssetManager nativeAssetManager;

    /** What the core was told so far, e.g. "network:1:true", "headset:false", "pause". */
    public static List<String> getReports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    public static AssetManager getNativeAssetManager() {
        return nativeAssetManager;
    }

    @Resetter
    public static void reset() {
        REPORTS.clear();
        nativeAssetManager = null;
    }

    @Implementation
    protected static void onHeadsetPlugChanged(boolean isIn) {
        REPORTS.add("headset:" + isIn);
    }

    @Implementation
    protected static void onMicAvailableStateChangeChanged(boolean state) {
        REPORTS.add("mic:" + state);
    }

    @Implementation
    protected static void onCameraAvailableStateChanged(boolean state) {
        REPORTS.add("camera:" + state);
    }

    @Implementation
    protected static void onNetworkChanged(int type, boolean isConnected) {
        REPORTS.add("network:" + type + ":" + isConnected);
    }

    @Implementation
    protected static void setNativeAssetManager(AssetManager assetManager) {
        nativeAssetManager = assetManager;
        // the core starts up with its assets: it loads the app module and the installed modules
        com.tencent.wemeet.nativecore.MeetingCore.startUp();
    }

    @Implementation
    protected void onAppPause() {
        REPORTS.add("pause");
    }

    @Implementation
    protected void onAppResume() {
        REPORTS.add("resume");
    }
}
