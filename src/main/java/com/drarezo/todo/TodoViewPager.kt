/*
 * Wraps ViewPager so that swiping between pages can be switched on or off. Only the two touch
 * hooks read the flag, and while it is false both return false, so gestures are neither
 * intercepted nor consumed.
 */
package com.drarezo.todo

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * TodoViewPager
 * @Description todo多页切换
 */
class TodoViewPager : ViewPager {
    var scrollable = false

    constructor(context: Context) : super(context)


    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * Super is never called, so the result is the flag alone: true claims every gesture from child
     * views, and false leaves them all to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return scrollable
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return scrollable
    }
}
