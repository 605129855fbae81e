package com.drarezo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Which vendor system the device runs, and the overlay (floating window) permission.
 */
public class RomUtils {
    public static final int ALERT_WINDOW_REQUEST_CODE = 1001;

    public static boolean isEmuiRom() {
        return isManufacturer("huawei") || isManufacturer("honor");
    }

    public static boolean isXiaomi() {
        return isManufacturer("xiaomi");
    }

    public static boolean isVivoRom() {
        return isManufacturer("vivo");
    }

    public static boolean isOppoRom() {
        return isManufacturer("oppo") || isManufacturer("realme") || isManufacturer("oneplus");
    }

    private static boolean isManufacturer(String name) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page that grants the overlay permission; the answer comes to
     * onActivityResult with {@link #ALERT_WINDOW_REQUEST_CODE}.
     */
    public static void applyPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, ALERT_WINDOW_REQUEST_CODE);
    }
}
