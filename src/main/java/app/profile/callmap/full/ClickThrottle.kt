/*
 * Reports a tap as throttled if fewer than minIntervalMillis have passed since the last accepted
 * tap, or if the given Activity is finishing.
 */
package app.profile.callmap.full

import android.app.Activity
import android.content.Context

/**
 *@description：点击太快防抖动工具类
 */
object ClickThrottle {
    @JvmField
    val instance = this

    private var lastClickTime: Long = 0L
    var minIntervalMillis: Long = 1000L

    fun isThrottled(context: Context?): Boolean {
        val tempTime = System.currentTimeMillis()
        if (tempTime - lastClickTime < minIntervalMillis) {
            return true
        } else
            if (context is Activity) {
                if (context.isFinishing) {
                    return true
                }
            }

        // Only accepted taps move the timestamp, so in a burst each tap is timed from the last
        // accepted one.
        lastClickTime = tempTime
        return false
    }
}
