/*
 * Drives a WhiteBoardView inside a Robolectric activity and checks, through the strings
 * ShadowJniUtil records, which native calls come from each size change, touch, tool change and
 * close. Each test sizes the board with the layout helper before touching it. The touch helper
 * dispatches each touch as a new single-pointer MotionEvent.
 */
package com.tencent.tmboard.sdk.view

import android.app.Activity
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.tencent.tmboard.sdk.util.ShadowJniUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WhiteBoardViewTest {

    private lateinit var board: WhiteBoardView

    @Before
    fun setUp() {
        // The reset runs before the board is built because the first test compares the entire
        // recorded list, and any earlier entry would break that equality.
        ShadowJniUtil.reset()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        board = WhiteBoardView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(RelativeLayout(activity).apply { addView(board) })
    }

    private fun layout(width: Int, height: Int) {
        // Exact measure specs give the board exactly the requested size, and measure has to come
        // before layout, as Android requires.
        board.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        board.layout(0, 0, width, height)
    }

    private fun touch(action: Int, x: Float, y: Float) {
        // Down time and event time are both the current uptime, and each call obtains a new
        // one-pointer event at (x, y).
        val now = SystemClock.uptimeMillis()
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun boardStartsOnItsFirstSizeAndTakesStrokes() {
        layout(200, 100)
        board.setBackgroundColor(Color.WHITE)
        board.open(2)
        touch(MotionEvent.ACTION_DOWN, 10f, 20f)
        touch(MotionEvent.ACTION_MOVE, 30f, 40f)
        touch(MotionEvent.ACTION_UP, 30f, 40f)
        board.close()

        // The first size both creates the board and configures it, with 1.0 as the third
        // configuration value. Unlike down and up, the move record carries no coordinates.
        assertEquals(listOf(
            "initWhiteBoardView(200, 100)", "initConfiguration(200, 100, 1.0)",
            "setBackgroundColor(${Color.WHITE})", "openBoard(2)",
            "tapMultiFingersDown(10.0, 20.0, 0)", "tapMultiFingersMoved(1, 0)", "tapMultiFingersUp(30.0, 40.0, 0)",
            "closeBoard(false)"
        ), ShadowJniUtil.calls)
    }

    @Test
    fun resizeHandsOverANewBitmapButTheSameSizeDoesNot() {
        layout(200, 100)
        // The repeated 200 x 100 pass adds nothing. Only the changed size yields updateBitmap, and
        // the board is created just once.
        layout(200, 100)
        layout(100, 200)

        assertEquals(1, ShadowJniUtil.calls.count { it.startsWith("initWhiteBoardView") })
        assertEquals(listOf("updateBitmap(100, 200)"), ShadowJniUtil.calls.filter { it.startsWith("updateBitmap") })
    }

    @Test
    fun textToolOpensAnEditBoxOnTapAndCommitsOnTheNextTap() {
        layout(200, 100)
        // The shadow's tool type is set first so that the board can read it when
        // onConfigChangeUpdate reports a tool change.
        ShadowJniUtil.toolType = 7
        board.onConfigChangeUpdate(WhiteBoardView.UPDATE_ACTION_TOOL_TYPE)

        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(MotionEvent.ACTION_UP, 50f, 50f)
        assertTrue(board.curEditText != null)
        assertTrue(ShadowJniUtil.calls.contains("addCanvasLayer()"))

        // The second tap lands elsewhere and closes the box: the layer added for it is deleted and
        // the edit ends.
        touch(MotionEvent.ACTION_DOWN, 120f, 80f)
        touch(MotionEvent.ACTION_UP, 120f, 80f)
        assertEquals(null, board.curEditText)
        assertTrue(ShadowJniUtil.calls.containsAll(listOf("deleteCanvasLayer()", "endEditText()")))
    }
}
