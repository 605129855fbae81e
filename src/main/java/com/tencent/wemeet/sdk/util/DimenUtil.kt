/*
 * Converts between dp and pixels with the application's display density, rounding to nearest by
 * adding 0.5 before truncating; the resource overload returns a dimension resource's pixel size.
 */
package com.tencent.wemeet.sdk.util

import androidx.annotation.DimenRes
import com.tencent.wemeet.sdk.app.AppGlobals
import kotlin.jvm.JvmStatic

object DimenUtil {

    @JvmStatic
    fun dp2px(dpValue: Float): Int {
        val resources = AppGlobals.application.resources
        val scale = resources.displayMetrics.density
        // At density 2.75, 10dp gives 27.5 + 0.5, truncated to 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dp(pxValue: Float): Int {
        val resources = AppGlobals.application.resources
        val scale = resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    @JvmStatic
    fun dp2px(@DimenRes resId: Int) = AppGlobals.application.resources.getDimensionPixelSize(resId)
}
