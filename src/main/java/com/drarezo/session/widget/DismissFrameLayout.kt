/*
 * Intercepts a touch once the finger moves more than 16 pixels vertically from where it went down,
 * then handles the rest of the gesture itself. Each move reports a scale, and lifting with a scale
 * of at least 0.5 calls onDismiss. Any other end of the gesture calls onCancel. Intercepting and
 * handling share the down position.
 */
package com.drarezo.session.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A full-screen viewer's frame that a vertical drag dismisses: while dragging it reports the drag
 * as a scale (0 to 1, a quarter of its height counting as 1); let go past [DISMISS_SCALE] it is
 * dismissed, else the drag is cancelled.
 */
class DismissFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnDismissListener {
        fun onScaleProgress(scale: Float)

        fun onDismiss()

        fun onCancel()
    }

    private var listener: OnDismissListener? = null
    private var downY = 0f
    private var dragging = false

    fun setDismissListener(listener: OnDismissListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                dragging = false
            }
            // Only vertical distance counts, so horizontal drags stay with the children.
            // TOUCH_SLOP_PX is in raw pixels, not dp.
            MotionEvent.ACTION_MOVE -> if (abs(ev.y - downY) > TOUCH_SLOP_PX) dragging = true
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Computed for every event, but used only on move and up.
        val scale = scaleOf(event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_MOVE -> listener?.onScaleProgress(scale)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // For example, on a view 2000px high the range is 500px, so lifting 250px or more
                // from downY gives a scale of 0.5 and dismisses. A cancel event always ends with
                // onCancel.
                if (event.actionMasked == MotionEvent.ACTION_UP && scale >= DISMISS_SCALE) listener?.onDismiss()
                else listener?.onCancel()
            }
        }
        return true
    }

    private fun scaleOf(y: Float): Float {
        // Returns 0 before layout, which avoids dividing by zero. Dragging up or down gives the
        // same scale, capped at 1.
        val range = (height / 4f).takeIf { it > 0 } ?: return 0f
        return (abs(y - downY) / range).coerceAtMost(1f)
    }

    companion object {
        private const val TOUCH_SLOP_PX = 16
        private const val DISMISS_SCALE = 0.5f
    }
}
