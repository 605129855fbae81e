/*
 * Wraps a click handler so clicks arriving within defaultInterval milliseconds of the last
 * accepted click are ignored.
 */
package com.drarezo.util

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    var defaultInterval: Int = 500,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // Only accepted clicks reset the timer.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
