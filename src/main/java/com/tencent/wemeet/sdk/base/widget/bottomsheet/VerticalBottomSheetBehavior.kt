/*
 * Replaces the parent class's dragging with a fixed placement. The sheet is laid out normally and
 * then moved by a translation that depends on the current state. setState only records the state,
 * tells the callback (always with false) and requests a layout, and the move happens on the next
 * layout pass. Until the first layout stores the sheet, state and offset changes are kept but no
 * callback fires.
 */
package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Places the sheet at the bottom of the screen: expanded it shows whole, collapsed only
 * collapsedOffset pixels of it, hidden nothing. State changes are told to the callback.
 */
open class VerticalBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    protected var currentState = STATE_EXPANDED
    protected var mCollapsedOffset = 0
    protected var mHideable = false
    private var callback: BottomSheetCallback? = null
    private var sheet: V? = null

    override fun setState(state: Int) {
        // Hiding is ignored unless setHideable(true) was called first.
        if (state == STATE_HIDDEN && !mHideable) return
        // Setting the same state again fires no callback.
        if (currentState == state) return
        currentState = state
        sheet?.let {
            it.requestLayout()
            callback?.onStateChanged(it, state, false)
        }
    }

    fun getState(): Int = currentState

    override fun setHideable(hideable: Boolean) {
        mHideable = hideable
    }

    override fun setCollapsedOffset(collapsedOffset: Int) {
        mCollapsedOffset = collapsedOffset
        // Before the first layout there is no sheet yet, and the new offset is applied on that
        // first layout.
        sheet?.requestLayout()
    }

    override fun setBottomSheetCallback(bottomSheetCallback: BottomSheetCallback?) {
        callback = bottomSheetCallback
    }

    /**
     * How far the laid-out sheet is moved away from its place for the current state.
     */
    protected open fun offsetFor(parent: CoordinatorLayout, child: V): Int = when (currentState) {
        STATE_HIDDEN -> child.height
        // Example: a 600 px tall sheet with an offset of 200 moves down 400 px, leaving its top
        // 200 px visible; an offset at or above the height gives 0.
        STATE_COLLAPSED -> (child.height - mCollapsedOffset).coerceAtLeast(0)
        else -> 0
    }

    protected open fun applyOffset(child: V, offset: Int) {
        child.translationY = offset.toFloat()
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        sheet = child
        // The parent first places the child by its gravity; the translation then moves it without
        // changing that layout position.
        parent.onLayoutChild(child, layoutDirection)
        applyOffset(child, offsetFor(parent, child))
        // Returning true tells CoordinatorLayout that the child is laid out.
        return true
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <V : View> from(view: V): VerticalBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            val behavior = params.behavior as? VerticalBottomSheetBehavior<V>
            // The horizontal class is a subclass, so the cast accepts it; this check replaces it
            // with a vertical one.
            if (behavior == null || behavior is HorizontalBottomSheetBehavior<*>) {
                return VerticalBottomSheetBehavior<V>().also { params.behavior = it }
            }
            return behavior
        }
    }
}
