/*
 * A ClickableSpan that paints its text in textColor without an underline and ignores rapid repeat
 * clicks. onClick records elapsed realtime and runs func only when the gap since the last accepted
 * click exceeds clickInterval milliseconds.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.content.Context
import android.os.SystemClock
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.tencent.wemeet.sdk.util.R

class WmClickableSpan(
    context: Context,
    @ColorInt val textColor: Int = ContextCompat.getColor(context, R.color.wm_b3),
    private val clickInterval: Int = 100,
    val func: ((View) -> Unit)? = null
) : ClickableSpan() {
    var lastTime = 0L
    var currentTime = 0L

    override fun onClick(widget: View) {
        currentTime = SystemClock.elapsedRealtime()
        // The test is strictly greater-than. With an interval of 100 and an accepted click at
        // 1000, a click at 1100 is dropped and one at 1101 runs.
        if (currentTime - lastTime > clickInterval) {
            lastTime = currentTime
            func?.invoke(widget)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super sets the link color and underline first, and the next two lines override both.
        super.updateDrawState(ds)
        ds.color = textColor
        ds.isUnderlineText = false
    }
}
