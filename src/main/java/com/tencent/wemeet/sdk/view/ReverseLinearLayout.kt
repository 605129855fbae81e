package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A horizontal LinearLayout that lays its children out from the end: the first child is
 * rightmost, and later children overlap the earlier ones (drawn beneath them).
 */
class ReverseLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        isChildrenDrawingOrderEnabled = true
        layoutDirection = LAYOUT_DIRECTION_RTL
    }

    /**
     * The first child is drawn last, so it stays on top of the ones laid out after it.
     */
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int = childCount - 1 - drawingPosition
}
