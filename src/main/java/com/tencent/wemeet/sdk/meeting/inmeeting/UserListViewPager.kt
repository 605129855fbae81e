/*
 * A ViewPager whose swiping stays off until scrollable is set true. While it is off, both touch
 * hooks return false, so drags go to child views instead of paging. Page changes made in code are
 * not touched by these overrides.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "app")
class UserListViewPager : ViewPager {
    var scrollable = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)


    /**
     * The short-circuit skips super entirely when scrolling is off, so the pager never begins drag
     * tracking.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return scrollable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return scrollable && super.onTouchEvent(ev)
    }
}
