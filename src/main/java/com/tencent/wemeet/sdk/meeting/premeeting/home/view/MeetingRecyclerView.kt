package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * The vertical list of meetings on the home and history screens. A row that puts the width of its
 * delete button under tag [TAG_DELETE_WIDTH] can be swiped left by that much to show the button
 * (which its layout places past its right edge); one row is open at a time.
 */
class MeetingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var touchedRow: View? = null
    private var openRow: View? = null
    private var swiping = false

    init {
        layoutManager = LinearLayoutManager(context)
        // A row leaving the screen is closed, so it comes back closed when it is reused.
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) = Unit

            override fun onChildViewDetachedFromWindow(view: View) {
                view.scrollTo(0, 0)
                if (openRow === view) openRow = null
            }
        })
    }

    private fun deleteWidth(row: View?): Int = (row?.getTag(TAG_DELETE_WIDTH) as? Int) ?: 0

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                lastX = e.x
                swiping = false
                touchedRow = findChildViewUnder(e.x, e.y)
                // A touch on another row closes the one left open.
                if (openRow != null && openRow !== touchedRow) {
                    openRow?.scrollTo(0, 0)
                    openRow = null
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                if (deleteWidth(touchedRow) > 0 && abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                    swiping = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val row = touchedRow
        val width = deleteWidth(row)
        if (row == null || width == 0) {
            return super.onTouchEvent(e)
        }
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (!swiping) {
                    val dx = e.x - downX
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE && abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                        swiping = true
                    } else {
                        return super.onTouchEvent(e)
                    }
                }
                val x = (row.scrollX + (lastX - e.x)).toInt().coerceIn(0, width)
                row.scrollTo(x, 0)
                lastX = e.x
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!swiping) return super.onTouchEvent(e)
                // Past half the button it stays open, else it closes.
                val open = row.scrollX > width / 2
                row.scrollTo(if (open) width else 0, 0)
                openRow = if (open) row else null
                touchedRow = null
                return true
            }
        }
        return super.onTouchEvent(e)
    }

    companion object {
        /** The tag key under which a row keeps its delete button's width (pixels). */
        const val TAG_DELETE_WIDTH = -3
    }
}
