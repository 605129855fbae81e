/*
 * Keeps the vertical behaviour's state handling and moves the sheet sideways instead: width
 * replaces height and translationX replaces translationY. Example: a 400 px wide sheet with a
 * collapsed offset of 100 is moved 300 px right, leaving 100 px showing at the edge.
 */
package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The landscape sheet: placed at the right edge and moved out sideways when collapsed or hidden.
 */
class HorizontalBottomSheetBehavior<V : View> : VerticalBottomSheetBehavior<V> {
    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun offsetFor(parent: CoordinatorLayout, child: V): Int = when (currentState) {
        STATE_HIDDEN -> child.width
        // An offset wider than the sheet clamps to 0, so the whole sheet shows.
        STATE_COLLAPSED -> (child.width - mCollapsedOffset).coerceAtLeast(0)
        else -> 0
    }

    override fun applyOffset(child: V, offset: Int) {
        child.translationX = offset.toFloat()
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <V : View> from(view: V): HorizontalBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            // An existing horizontal behaviour is reused; any other behaviour is replaced by a new
            // horizontal one.
            return params.behavior as? HorizontalBottomSheetBehavior<V>
                ?: HorizontalBottomSheetBehavior<V>().also { params.behavior = it }
        }
    }
}
