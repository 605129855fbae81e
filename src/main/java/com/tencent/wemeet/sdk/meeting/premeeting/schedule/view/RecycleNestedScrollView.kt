/*
 * Scroll view that measures each child with the width and height specs it receives itself, so the
 * child is bounded by the same limits as this view rather than measured with the base class's
 * rules.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.widget.NestedScrollView

import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "app")
class RecycleNestedScrollView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0)
    : NestedScrollView(ctx, attrs, style) {

    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // 直接用父View的测量规格测量子View，不考虑margin和已用空间
        child?.measure(parentWidthMeasureSpec, parentHeightMeasureSpec)
    }
}
