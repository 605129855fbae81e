/*
 * Throttles clicks: clickEnable returns true only when more than 400 ms of elapsed realtime have
 * passed since the last accepted click, and it then records that click's time.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2.listener

import android.os.SystemClock

class SingleClickHelper {
    private var preClickTime = 0L

    companion object {
        const val L_CLICK_INTERVAL = 400L
    }

    /**
     * 随时点击，但是每次点击过后，间隔[L_CLICK_INTERVAL]时间内的点击将会被拦截
     */
    fun clickEnable(): Boolean {
        val clickTime = SystemClock.elapsedRealtime()
        if (clickTime - preClickTime > L_CLICK_INTERVAL) {
            preClickTime = clickTime
            return true
        }
        return false
    }
}
