/*
 * A ConstraintLayout that hides the soft keyboard when a touch starts on the layout itself and the
 * base handling does not consume it.
 */
package com.tencent.wemeet.sdk.account.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.util.KeyboardUtil

/** 点击隐藏IMM的ConstraintLayout */
open class TouchHideImmConstraintLayout(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val shouldStopEvent = super.onTouchEvent(event)
        // Only ACTION_DOWN counts. A clickable layout consumes the touch, so then the keyboard
        // stays open.
        if (event?.action == MotionEvent.ACTION_DOWN && !shouldStopEvent) {
            KeyboardUtil.hideSoftInput(this)
        }
        return shouldStopEvent
    }
}
