/*
 * Abstract CoordinatorLayout behavior that defines the control surface for a bottom sheet: setting
 * its state, whether it can hide, its collapsed offset and a callback for state changes, slides
 * and drag release. The integer state constants are tied together by the State annotation.
 */
package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IntDef
import androidx.annotation.RestrictTo
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.annotation.AnnotationRetention

abstract class BottomSheetBehavior<V : View> : CoordinatorLayout.Behavior<V> {
    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    @Retention(AnnotationRetention.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @IntDef(
        BottomSheetBehavior.STATE_EXPANDED,
        BottomSheetBehavior.STATE_COLLAPSED,
        BottomSheetBehavior.STATE_DRAGGING,
        BottomSheetBehavior.STATE_SETTLING,
        BottomSheetBehavior.STATE_HIDDEN,
        BottomSheetBehavior.STATE_HALF_EXPANDED
    )
    /**
     * Source-retained int definition that limits state parameters to the six STATE_ constants
     * below at lint time only; nothing is checked at runtime.
     */
    annotation class State

    abstract fun setState(@BottomSheetBehavior.State state: Int)

    abstract fun setHideable(hideable: Boolean)

    abstract fun setCollapsedOffset(collapsedOffset: Int)

    abstract fun setBottomSheetCallback(bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback?)

    interface BottomSheetCallback {

        fun onStateChanged(bottomSheet: View, @BottomSheetBehavior.State newState: Int, isTouchingScrollingChild: Boolean)

        fun onSlide(bottomSheet: View, slideOffset: Float)

        fun onDragRelease()
    }

    companion object {
        /**
         * Values run from 1 to 6 with no zero state, so an Int left at 0 matches none of them.
         */
        const val STATE_DRAGGING: Int = 1
        const val STATE_SETTLING: Int = 2
        const val STATE_EXPANDED: Int = 3
        const val STATE_COLLAPSED: Int = 4
        const val STATE_HIDDEN: Int = 5
        const val STATE_HALF_EXPANDED: Int = 6
    }
}
