/*
 * Every touch goes to both detectors. Pinches multiply scale around the pinch focus, scrolls pan
 * only while zoomed in, and a double tap resets. apply places the zoom matrix on top of a centred
 * fit of the drawable, or falls back to FIT_CENTER at 1x.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.photoview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A picture that pinches to zoom (1x to MAX_SCALE), pans while zoomed and double-taps back to fit.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Holds the pinch and pan in view pixels, applied after the fit.
     */
    private val zoom = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The scale is clamped before the step is applied. From 2.5 with a pinch factor of
            // 1.5, the target is capped at 3, so the matrix is scaled by 1.2.
            val target = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            val factor = target / scale
            scale = target
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At 1x a scroll isn't consumed, so no pan happens.
            if (scale <= 1f) return false
            zoom.postTranslate(-distanceX, -distanceY)
            apply()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            reset()
            return true
        }
    })

    val currentScale: Float get() = scale

    /**
     * Back to the picture fitted in the view.
     */
    fun reset() {
        scale = 1f
        zoom.reset()
        apply()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Always consuming the touch keeps the rest of each gesture coming to this view.
        return true
    }

    private fun apply() {
        if (scale <= 1f) {
            scaleType = ScaleType.FIT_CENTER
            return
        }
        val base = Matrix()
        val d = drawable
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0 && width > 0 && height > 0) {
            // For a 1080×1920 view and a 2160×1440 picture, fit = min(0.5, 1.33) = 0.5; the
            // picture is drawn at 1080×720 and moved down (1920−720)/2 = 600.
            val fit = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
            base.setScale(fit, fit)
            base.postTranslate((width - d.intrinsicWidth * fit) / 2f, (height - d.intrinsicHeight * fit) / 2f)
        }
        // The zoom comes after the fit, so pinch focus and pan distances stay in view pixels.
        base.postConcat(zoom)
        scaleType = ScaleType.MATRIX
        imageMatrix = base
    }

    companion object {
        const val MAX_SCALE = 3f
    }
}
