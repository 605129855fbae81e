/*
 * Scales and fades each item of a discrete scroll view by its distance from the centred position,
 * around the chosen pivots. The Builder writes min values and pivots straight into one transformer
 * and keeps the max values aside. build() turns them into min-to-max ranges, so setters must come
 * before build(), and each build() returns the same instance.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.anim

import android.view.View

import androidx.annotation.FloatRange

import com.tencent.wemeet.sdk.view.discretescrollview.transform.DiscreteScrollItemTransformer
import com.tencent.wemeet.sdk.view.discretescrollview.transform.Pivot

import kotlin.math.abs

class GalleryTransformer : DiscreteScrollItemTransformer {

    class Builder {

        private var transformer: GalleryTransformer = GalleryTransformer()
        private var maxScale: Float = 1f
        private var maxAlpha: Float = 1f

        private fun assertAxis(pivot: Pivot, axis: Int) {
            require(pivot.getAxis() == axis) { "You passed a Pivot for wrong axis." }
        }

        fun build(): GalleryTransformer {
            // With the default max of 1, setMinScale(0.5) gives a range of 0.5.
            transformer.maxMinDiff = maxScale - transformer.minScale
            transformer.maxMinAlphaDiff = maxAlpha - transformer.minAlpha
            return transformer
        }

        fun setMaxAlpha(@FloatRange(from = 0.01) alpha: Float) = apply { maxAlpha = alpha }
        fun setMaxScale(@FloatRange(from = 0.01) scale: Float) = apply { maxScale = scale }

        fun setMinAlpha(@FloatRange(from = 0.01) alpha: Float) =
            apply { transformer.minAlpha = alpha }

        fun setMinScale(@FloatRange(from = 0.01) scale: Float) =
            apply { transformer.minScale = scale }

        fun setPivotX(pivotX: Pivot.X) = setPivotX(pivotX.create())
        fun setPivotY(pivotY: Pivot.Y) = setPivotY(pivotY.create())

        // Axis 0 is X
        fun setPivotX(pivot: Pivot) = apply {
            assertAxis(pivot, 0)
            transformer.pivotX = pivot
        }

        // Axis 1 is Y
        fun setPivotY(pivot: Pivot) = apply {
            assertAxis(pivot, 1)
            transformer.pivotY = pivot
        }
    }

    private var pivotX: Pivot = Pivot.X.CENTER.create()
    private var pivotY: Pivot = Pivot.Y.CENTER.create()

    private var minScale: Float = 0.8f
    private var maxMinDiff: Float = 0.2f

    private var minAlpha = 0.3f
    /**
     * Zero by default, so alpha stays at 0.3 for every position until setAlpha() or build() sets a
     * range.
     */
    private var maxMinAlphaDiff = 0f

    fun setAlpha(maxAlpha: Float, minAlpha: Float) {
        this.minAlpha = minAlpha
        maxMinAlphaDiff = maxAlpha - minAlpha
    }

    override fun transformItem(item: View, position: Float) {
        pivotX.setOn(item)
        pivotY.setOn(item)

        // Position 0 is the centred item and gets the max; |position| 1 gets the min. With the
        // defaults, 0.5 gives 0.8 + 0.2 * 0.5 = 0.9. Beyond 1 the value falls below the min.
        val scale = minScale + maxMinDiff * (1 - abs(position))
        item.scaleX = scale
        item.scaleY = scale

        item.alpha = minAlpha + maxMinAlphaDiff * (1 - abs(position))
    }
}
