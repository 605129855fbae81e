/*
 * ScrollView that lets an optional OnInterceptListener claim touch events the ScrollView itself
 * declines to intercept. It also forces over-scroll mode to never and turns an
 * IllegalArgumentException from touch handling into a logged, unhandled event.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import com.tencent.wemeet.sdk.util.log.logError

class DispatchActionMoveScrollView : ScrollView {
    private var mOnInterceptListener: OnInterceptListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    override fun setOverScrollMode(mode: Int) {
        // Whatever mode is requested, OVER_SCROLL_NEVER is applied, so the view never shows
        // over-scroll effects.
        super.setOverScrollMode(OVER_SCROLL_NEVER)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // ScrollView's own interception is checked first. The listener is asked only when it
        // declines, and with no listener the answer is false.
        if (super.onInterceptTouchEvent(ev)) {
            return true
        }
        return mOnInterceptListener?.onIntercept(ev) ?: false
    }


    interface OnInterceptListener {
        fun onIntercept(ev: MotionEvent): Boolean
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // When super.onTouchEvent throws IllegalArgumentException, the error is logged and false
        // is returned instead of propagating.
        try {
            return super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            logError(e, e.message!!)
            return false
        }
    }

    fun setOnInterceptListener(l: OnInterceptListener?) {
        mOnInterceptListener = l
    }
}
