/*
 * Sets a view's pivotX or pivotY from an axis and a point. Two negative markers stand for the
 * middle and the far edge, and setOn turns them into pixels from the view's current size. Any
 * other point is used as a pixel offset. The X and Y enums build the three usual pivots of each
 * axis.
 */
package com.tencent.wemeet.sdk.view.discretescrollview.transform

import android.view.View

/** The point of an item that scaling and rotation keep in place, on one axis (0 X, 1 Y). */
class Pivot(private val axis: Int, private val pivotPoint: Int) {

    fun getAxis(): Int = axis

    /**
     * Call this after the view is measured. While the size is 0, the centre and far-edge pivots
     * also come out as 0.
     */
    fun setOn(view: View) {
        if (axis == AXIS_X) {
            // Example: a 200 px wide view gets pivotX 100 for CENTER and 200 for RIGHT.
            view.pivotX = when (pivotPoint) {
                PIVOT_CENTER -> view.width * 0.5f
                PIVOT_MAX -> view.width.toFloat()
                else -> pivotPoint.toFloat()
            }
        } else {
            view.pivotY = when (pivotPoint) {
                PIVOT_CENTER -> view.height * 0.5f
                PIVOT_MAX -> view.height.toFloat()
                else -> pivotPoint.toFloat()
            }
        }
    }

    enum class X(private val pivotPoint: Int) {
        LEFT(0), CENTER(PIVOT_CENTER), RIGHT(PIVOT_MAX);

        fun create(): Pivot = Pivot(AXIS_X, pivotPoint)
    }

    enum class Y(private val pivotPoint: Int) {
        TOP(0), CENTER(PIVOT_CENTER), BOTTOM(PIVOT_MAX);

        fun create(): Pivot = Pivot(AXIS_Y, pivotPoint)
    }

    companion object {
        const val AXIS_X = 0
        const val AXIS_Y = 1
        /**
         * A point of -1 or -2 given to the constructor is read as centre or far edge, not as
         * pixels.
         */
        private const val PIVOT_CENTER = -1
        private const val PIVOT_MAX = -2
    }
}
