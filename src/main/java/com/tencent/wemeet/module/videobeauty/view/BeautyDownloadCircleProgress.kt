/*
 * Draws a circular progress ring: a translucent full circle with a white arc over it. The arc
 * starts at the top and sweeps clockwise in proportion to progress. Setting progress clamps the
 * value and triggers a redraw. One shared paint is recolored before each pass, so the background
 * has to be drawn before the arc for the arc to show on top.
 */
package com.tencent.wemeet.module.videobeauty.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import com.tencent.wemeet.module.videobeauty.modules.VideoBeautyModuleConfig
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.ktextensions.dp
import kotlin.math.min

@WemeetModule(VideoBeautyModuleConfig.NAME)
class BeautyDownloadCircleProgress @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) :
    View(context, attributeSet) {

    @Deprecated("")
    companion object {
        const val CIRCLE_BACKGROUND_COLOR: Int = 0x4dffffff

        const val CIRCLE_PROGRESS_COLOR: Int = Color.WHITE
    }

    /**
     * Values outside 0..1 are clamped, so 1.5 becomes 1.0 and gives a full ring. Each assignment
     * calls invalidate, so onDraw picks up the new sweep.
     */
    @FloatRange(from = 0.0, to = 1.0)
    var progress: Double = 0.0
        set(value) {
            field = value.coerceIn(0.0, 1.0)
            invalidate()
        }

    private val mPaint = Paint().apply {
        isAntiAlias = true
        // The stroke width is converted from dp to pixels and is also the inset used for both the
        // circle radius and the arc bounds.
        strokeWidth = 2.dp.toFloat()
        style = Paint.Style.STROKE
    }

    private fun drawCircleBackground(canvas: Canvas) {
        mPaint.color = CIRCLE_BACKGROUND_COLOR

        // The centre is half of each side. The radius is half the smaller measured side minus the
        // stroke width, so a 40x30 px view with a 4 px stroke gives 15 - 4 = 11.
        canvas.drawCircle(
            (width ushr 1).toFloat(),
            (height ushr 1).toFloat(),
            (min(measuredWidth, measuredHeight) ushr 1) - mPaint.strokeWidth,
            mPaint
        )
    }

    private fun drawCircleProgress(canvas: Canvas) {
        mPaint.color = CIRCLE_PROGRESS_COLOR

        val offset = mPaint.strokeWidth
        // The oval is the view bounds inset by the stroke width, clamped at 0 for very small
        // views. A start angle of -90 is the top, so progress 0.25 sweeps 90 degrees clockwise to
        // the right.
        canvas.drawArc(
            offset,
            offset,
            (width.toFloat() - offset).coerceAtLeast(0f),
            (height.toFloat() - offset).coerceAtLeast(0f),
            -90f,
            (progress.toFloat()) * 360f,
            false,
            mPaint
        )
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return

        drawCircleBackground(canvas)
        drawCircleProgress(canvas)
    }
}
