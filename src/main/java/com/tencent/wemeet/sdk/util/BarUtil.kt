package com.tencent.wemeet.sdk.util

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.tencent.wemeet.sdk.app.AppGlobals

/**
 * Status bar and navigation bar helpers for the SDK's activities.
 */
object BarUtil {

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemDimen(name: String): Int {
        val res = AppGlobals.application.resources
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /**
     * The status bar height in pixels, 0 where the system does not say.
     */
    @JvmStatic
    fun getStatusBarHeight(): Int = systemDimen("status_bar_height")

    val statusBarHeight: Int
        @JvmName("statusBarHeightValue") get() = getStatusBarHeight()

    val navBarHeight: Int
        get() = systemDimen("navigation_bar_height")

    /**
     * Shows or hides the status bar (full screen when hidden).
     */
    @JvmStatic
    fun setStatusBarVisibility(activity: Activity, visible: Boolean) {
        val window = activity.window ?: return
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * light: dark icons on a light status bar.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setStatusBarLightStatus(activity: Activity, light: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window?.decorView ?: return
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
