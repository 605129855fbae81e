/*
 * Draws a vertical letter index from the shared array b, giving each entry an equal strip of
 * height. Touching or dragging maps the y position to an entry and reports it to the listener once
 * per change. It also shows the entry in an optional TextView, and lifting the finger clears the
 * choice and hides that TextView. The chosen entry is painted blue with fake bold. Because b lives
 * in the companion object, setB changes the letters for every SideBar.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * This class represents WMSideBar
 */
@WemeetModule(name = "app")
class SideBar(ctx: Context, attrs: AttributeSet?) : View(ctx, attrs) {

    private var onTouchingLetterChangedListener: OnTouchingLetterChangedListener? = null
    /**
     * Index into b of the highlighted entry, or -1 when nothing is touched.
     */
    private var mChoose = -1

    private val mPaint = Paint()
    private var mTextDialog: TextView? = null

    /**
     * Both stay 0 when the view is created without attributes.
     */
    private var mTextSize = 0
    private var mTextColor = 0

    init {
        attrs?.let {
            ctx.obtainStyledAttributes(attrs, R.styleable.WMSideBar).let {
                mTextSize = it.getDimensionPixelSize(R.styleable.WMSideBar_sidebar_text_size, mTextSize)
                mTextColor = it.getColor(R.styleable.WMSideBar_sidebar_text_color, Color.rgb(0x00, 0x7a, 0xff))
                it.recycle()
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action: Int = event.action
        val y = event.y
        val oldChoose = mChoose
        val listener: OnTouchingLetterChangedListener? = onTouchingLetterChangedListener
        // Example: with height 460 and 23 entries, y = 100 gives 100 / 460 * 23 = 5.0, which is
        // index 5, "F".
        val c = (y / height * b.size).toInt()
        when (action) {
            MotionEvent.ACTION_UP -> {
                mChoose = -1
                invalidate()
                if (null != mTextDialog) {
                    mTextDialog!!.visibility = INVISIBLE
                }
            }

            else -> {
                // 防止闪退
                if (oldChoose != c) {
                    // Drags above or below the view give an index outside b; these are ignored and
                    // the previous choice is kept.
                    if (c >= 0 && c < b.size) {
                        listener?.onTouchingLetterChanged(b[c])
                        if (null != mTextDialog) {
                            mTextDialog!!.text = b[c]
                            mTextDialog!!.visibility = VISIBLE
                        }
                        mChoose = c
                        invalidate()
                    }
                }
            }
        }
        // Returns true without calling super, so this view consumes every touch stream and
        // onTouchEvent is never reached.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height
        val width = width
        // Strip height per entry, minus one pixel, with each baseline at the bottom of its strip;
        // height 460 gives 19, so entry 2 is drawn at y = 57.
        val singleHeight = height * 1f / b.size - 1
        for (i in b.indices) {
            mPaint.color = mTextColor
            mPaint.typeface = Typeface.DEFAULT_BOLD
            mPaint.isAntiAlias = true
            mPaint.textSize = (mTextSize * 1f)
            if (i == mChoose) {
                mPaint.color = Color.BLUE
                mPaint.isFakeBoldText = true
            }
            val xPos = width / 2 - mPaint.measureText(b[i]) / 2
            val yPos: Float = singleHeight * i + singleHeight
            canvas.drawText(b[i], xPos, yPos, mPaint)
            // reset drops the blue and fake-bold settings, which is why the paint is set up again
            // for every entry.
            mPaint.reset()
        }

    }

    fun setB(array: Array<String>) {
        b = array
        invalidate()
    }

    fun setOnTouchingLetterChangedListener(onTouchingLetterChangedListener: OnTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener
    }

    fun setTextView(mTextDialog: TextView) {
        this.mTextDialog = mTextDialog
    }

    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String)
    }

    companion object {
        /**
         * The order here is the top-to-bottom drawing order and the index space used by touch
         * handling.
         */
        var b: Array<String> = arrayOf(
            "A", "B", "C", "D", "E", "F", "G", "H",
            "J", "K", "L", "M", "N", "P", "Q", "R",
            "S", "T", "W", "X", "Y", "Z", "#"
        )
    }
}
