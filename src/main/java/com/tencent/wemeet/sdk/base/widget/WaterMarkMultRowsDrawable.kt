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
 * A watermark background: the [rows] of text, one under the other, repeated across the bounds in
 * a tilted grid, in faint grey at [textSizeSp].
 */
class WaterMarkMultRowsDrawable(context: Context, private val rows: List<String>, textSizeSp: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1A000000")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat(), context.resources.displayMetrics)
    }

    override fun draw(canvas: Canvas) {
        if (rows.isEmpty()) return
        val lineHeight = paint.fontSpacing
        val blockWidth = (rows.maxOf { paint.measureText(it) } + lineHeight * 2).coerceAtLeast(1f)
        val blockHeight = lineHeight * (rows.size + 2)
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()
        canvas.save()
        canvas.rotate(-20f, width / 2, height / 2)
        var y = -height / 2
        while (y < height * 1.5f) {
            var x = -width / 2
            while (x < width * 1.5f) {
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
