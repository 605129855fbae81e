/*
 * Wraps a click listener so that clicks within clickInterval milliseconds of the last accepted one
 * are dropped.
 */
package com.tencent.wemeet.ktextensions

import android.os.SystemClock
import android.view.View

class OnThrottleClickListener(private val listener: View.OnClickListener, private val clickInterval: Int) : View.OnClickListener  {

    var lastTime = 0L
    var currentTime = 0L

    override fun onClick(v: View?) {
        currentTime = SystemClock.elapsedRealtime()
        // Strictly greater: with an interval of 500, clicks at 1000, 1300 and 1600 pass, drop and
        // pass.
        if (currentTime - lastTime > clickInterval) {
            lastTime = currentTime
            listener.onClick(v)
        }
    }
}
