/*
 * Wraps another drawable and draws text centred over it. draw gives the wrapped drawable this
 * drawable's bounds, draws it, then draws the text unless it is empty. The intrinsic size comes
 * from the wrapped drawable. Alpha goes to both the wrapped drawable and the text paint, while the
 * color filter reaches only the wrapped drawable.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * An icon with a short localized text drawn over its centre (a badge such as "free" in the
 * user's language); it keeps the wrapped drawable's size.
 */
class LocaleDrawable(private val drawable: Drawable) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    var text: String = ""

    var textColor: Int
        get() = paint.color
        set(value) {
            paint.color = value
        }

    var textSize: Int
        get() = paint.textSize.toInt()
        set(value) {
            paint.textSize = value.toFloat()
        }

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight

    override fun draw(canvas: Canvas) {
        // The bounds are copied on every draw, so the wrapped drawable follows any setBounds on
        // this one.
        drawable.bounds = bounds
        drawable.draw(canvas)
        if (text.isEmpty()) return
        // Ascent is negative and descent positive, so this centres the glyphs vertically. For
        // example, with a centre of 50, an ascent of -30 and a descent of 8, the baseline is 50 -
        // (-22)/2 = 61.
        val baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint)
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
