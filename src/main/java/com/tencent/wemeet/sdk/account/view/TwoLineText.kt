/*
 * Draws up to two separately styled lines of text inside a TextView: a first line cut to one line
 * with an end ellipsis, and a second block laid out by a StaticLayout. The setters store the raw
 * strings and request layout. onMeasure then sizes each line with the view's own paint, picks the
 * content width and height from the measure modes, builds the StaticLayout and stores the
 * ellipsized first line. onDraw only paints what that pass computed, so drawing relies on a
 * measure having run after the last text change, and both paths restyle the shared paint before
 * each line.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import kotlin.math.ceil

class TwoLineText : TextView {

    var mFirstColor = 0//第一行 颜色
    private var mFirstSize = 0//第一行 字体大小
    private var mFirstText = ""//第一行 文字
    private var mFirstShowText = ""//第一行 显示文字
    private var mFirstTextWidth = 0//第一行 文字宽度
    private var mFirstTextHeight = 0//第一行 文字高度
    var mSecondColor = 0//第二行 颜色
    private var mSecondSize = 0//第二行 字体大小
    private var mSecondText = ""//第二行 文字
    private var mSecondTextWidth = 0//第二行 文字宽度
    private var mSecondTextHeight = 0//第二行 文字高度
    private var mGap = 0//第一行和第二行 间隔
    /**
     * Keeps the configured gap so onMeasure can restore mGap after setting it to zero for a pass
     * in which one line is missing.
     */
    private var mGapSetting = 0//配置的间隔
    /**
     * Total measured size including padding, as passed to setMeasuredDimension; mWidth also bounds
     * the first-line ellipsis.
     */
    private var mHeight = 0//TwoLineText 总高度
    private var mWidth = 0//TwoLineText 总宽度

    //使用系统的 StaticLayout 来绑定第二行文字,
    private lateinit var myStaticLayout: StaticLayout

    /**
     * Reads colors, pixel sizes and the gap from the WMTwoLineText style; unset attributes fall
     * back to white, 10 px and a gap of 0.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.WMTwoLineText)
        mFirstColor =
            a.getColor(
                R.styleable.WMTwoLineText_two_line_first_color,
                Color.WHITE
            )
        mFirstSize =
            a.getDimensionPixelSize(R.styleable.WMTwoLineText_two_line_first_size, 10)

        mSecondColor =
            a.getColor(
                R.styleable.WMTwoLineText_two_line_second_color,
                Color.WHITE
            )
        mSecondSize =
            a.getDimensionPixelSize(R.styleable.WMTwoLineText_two_line_second_size, 10)

        mGap =
            a.getDimensionPixelSize(R.styleable.WMTwoLineText_two_line_gap, 0)
        mGapSetting = mGap
        a.recycle()
    }

    //计算第一行文字宽度
    private fun calFirstTextWidth() {
        val paint = TextPaint()
        paint.textSize = mFirstSize.toFloat()
        paint.color = mFirstColor

        // Ellipsizes against the content width, e.g. mWidth 180 with 10 px padding on each side
        // leaves 160 px before the trailing ellipsis.
        mFirstShowText = TextUtils.ellipsize(
            mFirstText,
            paint,
            (mWidth - paddingRight - paddingLeft).toFloat(),
            TextUtils.TruncateAt.END
        ).toString()
    }

    //计算第二行文字高度, 并且绑定
    private fun calSecondTextHeight(
        paint: TextPaint,
        mWidth: Int
    ): Int {
        // The width parameter shadows the field and receives the content width without padding;
        // the given paint is restyled for the second line before layout.
        paint.textSize = mSecondSize.toFloat()
        paint.color = mSecondColor
        // From API 23 the builder caps the block at two lines with an end ellipsis; the older
        // constructor sets no line limit or ellipsis, so there the height grows with every wrapped
        // line.
        myStaticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(
                mSecondText,
                0,
                mSecondText.length,
                paint,
                mWidth
            )
                .setMaxLines(2)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build()
        } else {
            StaticLayout(
                mSecondText,
                paint,
                mWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
            )
        }
        // This height becomes mSecondTextHeight and feeds the wrap-content height in onMeasure.
        return myStaticLayout.height
    }

    //计算第二行文字宽度
    private fun calSecondTextWidth() {
        val paint = TextPaint()
        paint.textSize = mSecondSize.toFloat()
        paint.color = mSecondColor

        mSecondText = TextUtils.ellipsize(
            mSecondText,
            paint,
            (mWidth - paddingRight - paddingLeft).toFloat(),
            TextUtils.TruncateAt.END
        ).toString()
    }

    //计算文字高度
    private fun calTextHeight(paint: TextPaint): Int {
        val fm = paint.fontMetrics
        // Takes the full line box from the top to the bottom metric, rounded up, e.g. top -11.2
        // and bottom 2.9 give 14.1, stored as 15.
        return ceil((fm.bottom - fm.top).toDouble()).toInt()
    }

    /**
     * Returns only the first line's raw text, not its ellipsized copy and not the second line.
     */
    override fun getText(): CharSequence {
        return mFirstText
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero width means the line was empty at the last measure, so nothing is drawn for it.
        if (mFirstTextWidth != 0) {
            paint.textSize = mFirstSize.toFloat()
            paint.color = mFirstColor
            val fontMetrics = paint.fontMetrics
            val x: Int = 0 + paddingLeft
            // Putting the baseline at minus the top metric makes the top of the line box sit at
            // paddingTop, e.g. top -12 with padding 4 gives a baseline of 16.
            val y: Float = -fontMetrics.top + paddingTop
            canvas.drawText(mFirstShowText, 0, mFirstShowText.length, x.toFloat(), y, paint)
        }
        if (mSecondTextWidth != 0) {
            paint.textSize = mSecondSize.toFloat()
            paint.color = mSecondColor
            // Moves the origin to the second block's top-left corner, below the first line's
            // height and the gap, because StaticLayout draws from (0, 0).
            canvas.translate(
                (0 + paddingLeft).toFloat(),
                (paddingTop + mFirstTextHeight + mGap).toFloat()
            )
            myStaticLayout.draw(canvas)
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var tmpWidth: Int //内容宽
        var tmpHeight: Int //内容高

        var width: Int = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        var height: Int = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)

        if (mFirstText.isNotEmpty()) {
            paint.textSize = mFirstSize.toFloat()
            paint.color = mFirstColor
            // Widths come from the full untruncated text; the truncated copy used for drawing is
            // made only at the end of the pass.
            mFirstTextWidth = paint.measureText(mFirstText).toInt()
            mFirstTextHeight = calTextHeight(paint)
        } else {
            mFirstTextWidth = 0
            mFirstTextHeight = 0
        }

        if (mSecondText.isNotEmpty()) {
            paint.textSize = mSecondSize.toFloat()
            paint.color = mSecondColor
            mSecondTextWidth = paint.measureText(mSecondText).toInt()
        } else {
            mSecondTextWidth = 0
            mSecondTextHeight = 0
        }

        mGap = mGapSetting
        // The gap is dropped when either line is absent, so a single line gets no extra space.
        if (mFirstTextHeight == 0 || mSecondText.isEmpty()) {
            mGap = 0
        }

        // Unless the width is exact, the content width is the wider of the two lines; AT_MOST then
        // caps it by the space left after padding, e.g. widths 120 and 200 with 180 available and
        // 20 padding give 160.
        tmpWidth = if (widthMode != MeasureSpec.EXACTLY) {
            if (mFirstTextWidth <= mSecondTextWidth) mSecondTextWidth else mFirstTextWidth
        } else {
            width - (paddingLeft + paddingRight)
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            tmpWidth = tmpWidth.coerceAtMost(width - (paddingLeft + paddingRight))
        }
        // Clamping at zero keeps padding larger than the spec from producing a negative layout
        // width.
        tmpWidth = tmpWidth.coerceAtLeast(0)
        mWidth = (tmpWidth + (paddingLeft + paddingRight))

        if (mSecondText.isNotEmpty()) {
            // Builds the StaticLayout at the final content width; onDraw draws it, so it must
            // exist before the second line is painted.
            mSecondTextHeight = calSecondTextHeight(paint, tmpWidth)
        }

        // The wrap-content height stacks the first line, the gap and the second block; an exact
        // spec uses the given size whatever the text.
        tmpHeight = if (heightMode != MeasureSpec.EXACTLY) {
            mFirstTextHeight + mGap + mSecondTextHeight
        } else {
            height - (paddingTop + paddingBottom)
        }
        mHeight = (tmpHeight + (paddingTop + paddingBottom))
        setMeasuredDimension(mWidth, mHeight)
        // This runs after the size is set. It stores the ellipsized copy of mFirstText for drawing,
        // so later measure passes still measure the full text.
        calFirstTextWidth()
    }

    /**
     * Resolves a string resource id and defers to the String overload.
     */
    fun setFirstText(id: Int) {
        val msg = resources.getString(id)
        setFirstText(msg)
    }

    fun setSecondText(id: Int) {
        val msg = resources.getString(id)
        setSecondText(msg)
    }

    fun setFirstText(text: String) {
        // Each setter triggers a new measure, which recomputes sizes, the gap and the copies that
        // get drawn.
        mFirstText = if (text.isNotEmpty()) text else ""
        requestLayout()
    }

    fun setSecondText(text: String) {
        mSecondText = if (text.isNotEmpty()) text else ""
        requestLayout()
    }
}
