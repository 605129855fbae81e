/*
 * Reads the screen orientation from the context's current configuration, and keeps a settable
 * isLandScreenIn flag that is separate from that reading.
 */
package com.drarezo.util

import android.content.Context
import android.content.res.Configuration
import kotlin.jvm.JvmStatic

object ScreenStateUtils {
    @JvmStatic
    var isLandScreenIn: Boolean = false

    @JvmStatic
    fun isCurLand(context: Context): Boolean {
        // Any orientation other than portrait, or a thrown exception, reports landscape.
        var isLand = true
        try {
            val mConfiguration = context.resources.configuration //获取设置的配置信息
            val ori = mConfiguration.orientation //获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                isLand = true
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                isLand = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isLand
    }

}
