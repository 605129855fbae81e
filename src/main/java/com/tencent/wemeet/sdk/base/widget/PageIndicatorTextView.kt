/*
 * Draws a compact page label such as "3/10" on a pill-shaped background. update builds the text
 * from a one-based page number and requests a layout. onMeasure sizes the view to the text plus
 * margins and rebuilds the background path. onDraw fills that path, then draws the text over it.
 * Colors start at built-in defaults and initColors can replace them.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.DimenUtil

internal class PageIndicatorTextView(ctx: Context, attr: AttributeSet) : View(ctx, attr), PageIndicator {
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var textColor = "#FFF9F9F9".toColorOrDefault()
    private var backgroudColor = "#66000000".toColorOrDefault()
    private var dotColor = "#FFFFFFFF".toColorOrDefault()
    private var text: String = ""
    /**
     * These dp sizes are converted to pixels once, when the view is constructed.
     */
    private val textSize = DimenUtil.dp2px(10f)
    private val textMargin = DimenUtil.dp2px(3f)
    private val viewHeight = DimenUtil.dp2px(16f)

    private var currentPage = 0
    private var totalPages = 0

    /**
     * Stays null until the first measure, so onDraw skips the background before then.
     */
    private var textBackgroundPath: Path? = null

    init {
        paint.textSize = textSize.toFloat()
        paint.style = Paint.Style.FILL
    }

    /**
     * Only the stored colors change here; no redraw is requested, so new colors appear on the next
     * draw.
     */
    fun initColors(params: Variant.Map) {
        textColor = params.get("textColor").asInt()
        dotColor = params.get("dotColor").asInt()
        backgroudColor = params.get("backgroundColor").asInt()
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            textBackgroundPath?.let {
                paint.color = backgroudColor
                canvas.drawPath(it, paint)
            }

            paint.color = textColor
            // Ascent is negative, so the baseline centers the text's ascent height within the
            // height above the bottom padding; with viewHeight 48, paddingBottom 0 and ascent -28,
            // the baseline is 28 + 20 / 2 = 38.
            canvas.drawText(text, textMargin.toFloat(), -paint.fontMetrics.ascent + (viewHeight -paddingBottom + paint.fontMetrics.ascent) / 2, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textWidth = paint.measureText(text)
        // Adding 0.5 before truncating rounds to the nearest pixel; a text width of 40.3 with a
        // margin of 9 gives 58.8, which becomes 59.
        val totalWidth = (textWidth + textMargin * 2 + 0.5f).toInt()
        // A left half-circle from bottom to top and a right half-circle from top to bottom, joined
        // by close, form a stadium whose end diameters equal the view height.
        textBackgroundPath = Path().apply {
            val rect = RectF(0f, 0f, viewHeight.toFloat(), viewHeight.toFloat())
            arcTo(rect, 90f, 180f)
            rect.offsetTo(totalWidth - viewHeight.toFloat(), 0f)
            arcTo(rect, 270f, 180f)
            close()
        }
        // The measure specs are ignored; the view always takes its own text-based size.
        setMeasuredDimension(totalWidth, viewHeight)
    }

    override fun update(data: IndicatorData) {
        this.totalPages = data.totalPages
        this.currentPage = data.currentPage
        // currentPage is zero-based, so page 2 of 10 reads "3/10".
        text = "${currentPage + 1}/$totalPages"
        // The text width may have changed, so a new measure is needed, and that measure also
        // rebuilds the background path.
        requestLayout()
    }
}
