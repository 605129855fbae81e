/*
 * Image view that, while disabled, swallows every touch and reports a click to a separate listener
 * on every second finger release.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.picker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "app")
class EventImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var mOnDisabledClickedListener: OnDisabledClickListener? = null
    private var count = 0
    /**
     * Only the disabled state is handled here. The first ACTION_UP raises count to 1, and the
     * second fires the listener and resets count to 0. count survives toggling enabled, so an
     * earlier odd release still counts toward the next report.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled && event != null) {
            if (event.action == MotionEvent.ACTION_UP) {
                if (count > 0) {
                    mOnDisabledClickedListener?.onClick(this)
                    count = 0
                } else {
                    count++
                }
            }
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    fun setOnDisabledClickListener(listener: OnDisabledClickListener) {
        mOnDisabledClickedListener = listener
    }

    interface OnDisabledClickListener {
        fun onClick(view: View)
    }
}
