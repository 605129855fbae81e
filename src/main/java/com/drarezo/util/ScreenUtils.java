package com.drarezo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Puts the activity's display metrics back to the system density when a font or display
     * size change has altered them.
     */
    public static void adaptDisplayMetricsIfNeeded(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (metrics.density != system.density || metrics.scaledDensity != system.density) {
            metrics.density = system.density;
            metrics.scaledDensity = system.density;
            metrics.densityDpi = system.densityDpi;
        }
    }

    public static void resetDisplayMetrics(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.setTo(system);
    }
}
