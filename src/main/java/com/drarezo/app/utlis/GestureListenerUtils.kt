/*
 * Turns a fling into an up or down callback when its vertical travel exceeds its horizontal
 * travel; other flings give none.
 */
package com.drarezo.app.utlis

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class GestureListenerUtils constructor(private val gestureListener: GestureListener) :
    GestureDetector.SimpleOnGestureListener() {

    interface GestureListener {
        // motion: false 上划, true 下划
        fun onFling(motion: Boolean)
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Missing events end the fling with no callback.
        e1 ?: return true
        e2 ?: return true
        val xDistance = abs(abs(e1.x) - abs(e2.x))
        val yDistance = abs(abs(e1.y) - abs(e2.y))

        // Only react when the vertical movement dominates the horizontal one
        if (e1.y > e2.y && yDistance - xDistance > 0) {
            // Screen y grows downward, so a smaller end y is an upward fling, reported as false.
            gestureListener?.onFling(false)
        } else if (e2.y > e1.y && yDistance - xDistance > 0) {
            gestureListener?.onFling(true)
        }

        return true
    }
}
