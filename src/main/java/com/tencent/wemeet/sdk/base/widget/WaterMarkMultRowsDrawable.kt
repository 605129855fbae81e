package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * A watermark of several text rows, repeated over the whole bounds at a slant: each block holds
 * [rows] one under another at [textSizeSp].
 */
class WaterMarkMultRowsDrawable(
    context: Context,
    private val rows: List<String>,
    textSizeSp: Int
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(0x1F, 0x80, 0x80, 0x80)
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat(), context.resources.displayMetrics
        )
    }

    override fun draw(canvas: Canvas) {
        if (rows.isEmpty()) return
        val lineHeight = paint.fontSpacing
        val blockWidth = rows.maxOf { paint.measureText(it) } + lineHeight * 2
        val blockHeight = lineHeight * (rows.size + 2)
        val b = bounds
        canvas.save()
        canvas.rotate(-20f, b.exactCenterX(), b.exactCenterY())
        // Drawn past the bounds on every side so the rotated pattern still covers the corners.
        var y = b.top - b.height() / 2f
        while (y < b.bottom + b.height() / 2f) {
            var x = b.left - b.width() / 2f
            while (x < b.right + b.width() / 2f) {
                rows.forEachIndexed { i, row -> canvas.drawText(row, x, y + lineHeight * (i + 1), paint) }
                x += blockWidth
            }
            y += blockHeight
        }
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
