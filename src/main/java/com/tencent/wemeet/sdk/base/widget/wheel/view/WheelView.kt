/*
 * Draws at most five rows of text centred on currentItem, the middle one in black, and turns
 * vertical drags into selection steps. setItems replaces the rows without telling the listener.
 * setCurrentItem, which dragging uses, notifies the listener only when the clamped index actually
 * changes. Rows are 40 dp high and the preferred height is five rows.
 */
package com.tencent.wemeet.sdk.base.widget.wheel.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * One wheel of a picker: a column of texts with the selected one in the middle. Dragging up or
 * down moves the selection one row per row height dragged; the listener hears each new row and
 * [onScrollIdle] runs when the finger lifts.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnItemSelectedListener {
        fun onItemSelected(index: Int)
    }

    var items: List<String> = emptyList()
        private set

    var currentItem: Int = 0
        private set

    var onItemSelectedListener: OnItemSelectedListener? = null

    var onScrollIdle: (() -> Unit)? = null

    private val itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics)
    }

    private val selectedPaint = Paint(paint).apply { color = Color.BLACK }

    private var lastY = 0f
    private var dragged = 0f

    fun setItems(items: List<String>, selected: Int) {
        this.items = items
        // Out-of-range selections are clamped rather than rejected; an empty list keeps 0.
        currentItem = if (items.isEmpty()) 0 else selected.coerceIn(0, items.size - 1)
        invalidate()
    }

    fun setCurrentItem(index: Int) {
        if (items.isEmpty()) return
        val item = index.coerceIn(0, items.size - 1)
        if (item != currentItem) {
            currentItem = item
            invalidate()
            onItemSelectedListener?.onItemSelected(item)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Width takes what the parent offers; height asks for five rows, limited by the parent
        // through resolveSize.
        setMeasuredDimension(width, resolveSize((itemHeight * VISIBLE_ROWS).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        for (row in -VISIBLE_ROWS / 2..VISIBLE_ROWS / 2) {
            val index = currentItem + row
            if (index < 0 || index >= items.size) continue
            // dragged shifts every row with the finger between steps; the ascent/descent term
            // centres the text on its row.
            val y = centerY + row * itemHeight + dragged - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(items[index], width / 2f, y, if (row == 0) selectedPaint else paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                dragged = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                dragged += event.y - lastY
                lastY = event.y
                // A fast move may cover several rows: each pass takes one row height off dragged,
                // so 100 px with 40 px rows steps two rows and leaves 20 px of offset.
                while (abs(dragged) >= itemHeight) {
                    // dragging down shows the rows above
                    val step = if (dragged > 0) -1 else 1
                    dragged += step * itemHeight
                    setCurrentItem(currentItem + step)
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The partial offset is dropped on release, so the wheel snaps back onto the
                // selected row.
                dragged = 0f
                invalidate()
                onScrollIdle?.invoke()
            }
        }
        // Claiming every event keeps the drag's moves coming to this view.
        return true
    }

    companion object {
        private const val VISIBLE_ROWS = 5
    }
}
