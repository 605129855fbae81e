package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics

/**
 * Screen sizes, and the density lock of the screens laid out for the default display size.
 */
object ScreenUtils {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * 0 when the system declares no navigation bar height.
     */
    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * When the user changed the display size, lays the activity out at the device's stable density
     * (text keeps its font scale); resetDisplayMetrics undoes it.
     */
    fun adaptDisplayMetricsIfNeeded(activity: Activity) {
        val metrics = activity.resources.displayMetrics
        val stable = DisplayMetrics.DENSITY_DEVICE_STABLE
        if (stable <= 0 || metrics.densityDpi == stable) return
        val fontScale = metrics.scaledDensity / metrics.density
        metrics.densityDpi = stable
        metrics.density = stable / DisplayMetrics.DENSITY_DEFAULT.toFloat()
        metrics.scaledDensity = metrics.density * fontScale
    }

    fun resetDisplayMetrics(activity: Activity) {
        val metrics = activity.resources.displayMetrics
        metrics.setToDefaults()
        metrics.setTo(activity.applicationContext.resources.displayMetrics)
    }
}
