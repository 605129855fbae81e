/*
 * Caches display metrics from the system Resources in private fields and converts between dp, sp
 * and pixels with them. Reading the displayMetrics property refreshes all cached fields at once;
 * each getter decides when to trigger it. getVirtualBarHeight returns a stored virtual bar height
 * once either variant has measured one, and getScreenHeight adds that height to the display
 * height. Status bar height is read by reflection from the framework's internal dimension class.
 */
package com.tencent.wemeet.sdk.util

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import kotlin.jvm.JvmStatic

object DisplayUtil {
    /**
     * 当前设备的分辨率高
     */
    private var sDisplayHeight: Int = 0

    /**
     * 当前设备的分辨率宽
     */
    private var sDisplayWidth: Int = 0

    /**
     * 当前设备的像素倍数
     */
    private var sDensity: Float = 0.toFloat()

    /**
     * Font-scale-aware density; stays zero until displayMetrics first runs.
     */
    private var sScaledDensity: Float = 0.toFloat()

    private var sDensityDpi: Int = 0

    /**
     * 屏幕虚拟按键栏高度, 避免多次获取
     */
    private var sVirtualBarHeight = -1

    /**
     * 整个屏幕高度
     * 注意此值不会变化，需要横竖屏切换后的宽高时，请用displayWidth/displayHeight
     */
    private val sScreenRealHeight: Int = 0

    // 以360dp屏宽为基准的密度
    private var sFixDensity: Float = 0.toFloat()

    /**
     * Width and height reload the cached fields whenever the system metrics differ. The other
     * getters reload only while their own field is unset, and stay fixed until displayMetrics
     * is read again.
     */
    @JvmStatic
    val displayWidth: Int
        get() {
            if (sDisplayWidth != Resources.getSystem().displayMetrics.widthPixels) {
                displayMetrics
            }

            return sDisplayWidth
        }

    @JvmStatic
    val displayHeight: Int
        get() {
            if (sDisplayHeight != Resources.getSystem().displayMetrics.heightPixels) {
                displayMetrics
            }

            return sDisplayHeight
        }
    /**
     * 获取屏幕密度
     */
    @JvmStatic
    val density: Float
        get() {
            if (sDensity <= 0) {
                displayMetrics
            }
            return sDensity
        }

    @JvmStatic
    fun dip2px(dip: Float): Int {
        // At density 3.0, 4.5dp gives 13.5 + 0.5, truncated to 14.
        val scale = density
        return (dip * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun px2dip(px: Int): Int {
        val scale = density
        return (px.toFloat() / scale + 0.5f).toInt()
    }

    /**
     * 将dp转换为与之相等的px(and fix scale to 360 support this device：360 density value = 1.0f)
     */
    @JvmStatic
    fun dp2FixPx(dp: Float): Int {
        // fixDensity is width / 360, so on a 1080-pixel-wide screen 10dp gives 30 + 0.5, truncated
        // to 30, whatever the system density.
        return (dp * fixDensity + 0.5F).toInt()
    }

    @JvmStatic
    val fixDensity: Float
        get() {
            if (sFixDensity <= 0) {
                displayMetrics
            }

            return sFixDensity
        }

    @JvmStatic
    val densityDpi: Int
        get() {
            if (sDensityDpi <= 0) {
                displayMetrics
            }

            return sDensityDpi
        }

    @JvmStatic
    val scaledDensity: Float
        get() {
            if (sScaledDensity <= 0) {
                displayMetrics
            }

            return sScaledDensity
        }

    @JvmStatic
    fun sp2px(spValue: Float): Int {
        // Uses scaledDensity, so the result follows the user's font size setting as of the last
        // metrics refresh.
        return (spValue * scaledDensity + 0.5f).toInt()
    }

    @JvmStatic
    fun px2sp(pxValue: Float): Int {
        return (pxValue / scaledDensity + 0.5f).toInt()
    }

    @JvmStatic
    val displayMetrics: Unit
        get() {
            val dm = Resources.getSystem().displayMetrics
            sDisplayHeight = dm.heightPixels
            sDisplayWidth = dm.widthPixels
            val basicSize = sDisplayWidth
            sDensity = dm.density
            sDensityDpi = dm.densityDpi
            sScaledDensity = dm.scaledDensity
            // Based on the current width, so the value differs by orientation: 1080 pixels wide
            // gives 3.0, 2340 gives 6.5.
            sFixDensity = basicSize / 360f
        }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @JvmStatic
    fun getVirtualBarHeight(context: Context): Int {
        var vh = 0
        // After the first measurement the stored value is returned, so later rotations or bar
        // changes aren't picked up.
        if (sVirtualBarHeight != -1) {
            return sVirtualBarHeight
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val dm = DisplayMetrics()
        display.getRealMetrics(dm)
        // Real metrics include the navigation bar and display.height excludes it, so the
        // difference is the bar height, e.g. 2400 - 2274 = 126.
        vh = dm.heightPixels - display.height
        sVirtualBarHeight = vh
        return vh
    }

    /**
     * 通过反射获取底部虚拟栏的高度，getRealMetrics只在17之后存在
     */
    @JvmStatic
    fun getVirtualBarHeightBelow17(context: Context): Int {
        var vh = 0
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val dm = DisplayMetrics()
        try {
            val c = Class.forName("android.view.Display")
            val method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(display, dm)
            vh = dm.heightPixels - windowManager.defaultDisplay.height
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // On a reflection failure vh stays 0 and is still stored, and since 0 isn't -1,
        // getVirtualBarHeight then returns it too.
        sVirtualBarHeight = vh
        return vh
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        // sScreenRealHeight is a val fixed at 0, so the sum is recomputed on every call and never
        // stored.
        var screenRealHeight = sScreenRealHeight
        if (screenRealHeight == 0) {
            screenRealHeight = getVirtualBarHeight(context) + displayHeight
        }
        return screenRealHeight
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        // A null context gives 0, as does any failure in the reflection or resource lookup below.
        if (context == null) {
            return 0
        }
        var statusBarHeight = 0
        try {
            // Reads the integer resource ID from the internal R.dimen class, then resolves it
            // against the context's resources.
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val temp = c.getField("status_bar_height").get(obj)
            val stringValue = temp?.toString()
            val statusTemp = stringValue?.toInt() ?: 0

            statusBarHeight = context.resources.getDimensionPixelSize(statusTemp)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return statusBarHeight
    }
}
