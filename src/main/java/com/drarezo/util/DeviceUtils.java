package com.drarezo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getApplicationName(Context context) {
        return AppUtils.getAppName(context);
    }

    /**
     * Whether a camera can be opened.
     */
    public static boolean hasCameraHardware() {
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * Before Android 4.4 the external SD card is reached through its own path.
     */
    public static boolean needsExtSdcardPath() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
