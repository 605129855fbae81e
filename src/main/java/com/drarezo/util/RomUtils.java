package com.drarezo.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells which vendor ROM the device runs, from the build's manufacturer and brand.
 */
public class RomUtils {

    private static boolean is(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (TextUtils.equals(manufacturer, name) || TextUtils.equals(brand, name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmuiRom() {
        return is("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isVivoRom() {
        return is("vivo");
    }

    public static boolean isOppoRom() {
        return is("oppo", "realme", "oneplus");
    }
}
