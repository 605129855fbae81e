package com.tencent.wemeet.module.screenshare

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.tmboard.sdk.util.ShadowJniUtil
import com.tencent.tmboard.sdk.view.WhiteBoardView
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.actions
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * P7.3 and W8a.1 in the in-meeting screen: the screen-share button's sheet starts a whiteboard;
 * the core shows it, its toolbar sends the tool picked and a stroke reaches the whiteboard engine;
 * the core's co-annotation area takes strokes the same way.
 */
@RunWith(RobolectricTestRunner::class)
class WhiteBoardFromScreenShareTest {

    @Before
    fun setUp() {
        InMeetingScreenHost.start()
        ShadowJniUtil.reset()
    }

    @After
    fun tearDown() = InMeetingScreenHost.stop()

    private fun ref(view: View) = (view as MVVMView<*>).getViewModel().nativeRef

    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun stroke(board: WhiteBoardView) {
        board.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        board.layout(0, 0, 200, 100)
        val now = SystemClock.uptimeMillis()
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30f, 40f, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30f, 40f, 0))
    }

    @Test
    fun whiteboardFromTheShareSheetTakesToolsAndStrokes() {
        val app = RuntimeEnvironment.getApplication()
        val activity = InMeetingScreenHost.open()
        val (share) = InMeetingScreenHost.placeInToolbar(activity, ScreenShareModuleRuntime to "extension:screen_share")
        MeetingCore.pushState(ref(activity.mInMeetingRootView), Variant.ofMap("state" to 8))
        idle()

        share.performClick()
        MeetingCore.pushProperty(ref(share), 1001, Variant.ofMap("enable" to true))
        idle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val whiteboard = app.getString(com.tencent.wemeet.module.base.R.string.wm_in_meeting_bottom_panel_white_board)
        var item: View? = all(sheet).first { it is TextView && it.text.toString() == whiteboard }
        while (item != null && !item.hasOnClickListeners()) item = item.parent as? View
        item!!.performClick()
        idle()
        val started = MeetingCore.calls("handle").last { it.ref == ref(share) }
        assertEquals(1000, started.id)
        assertTrue(started.params.asMap().getBoolean("whiteboard"))

        // the core shows the whiteboard and its tools
        MeetingCore.pushProperty(ref(share), 1017, Variant.ofBoolean(true))
        idle()
        val board = activity.findViewById<InMeetingWhiteBoardView>(com.tencent.wemeet.module.base.R.id.inMeetingWhiteBoard)
        assertEquals(View.VISIBLE, board.visibility)
        assertEquals(21, MeetingCore.viewModelType(ref(board)))
        MeetingCore.pushProperty(ref(board), 410100, Variant.ofList(listOf(Variant.ofMap("id" to 5, "title" to "Brush"))))
        idle()
        board.binding.wbToolbar.getToolBarButton(5)!!.performClick()
        val tool = MeetingCore.calls("handle").last { it.ref == ref(board) }
        assertEquals(1502, tool.id)
        assertEquals(5, tool.params.asMap().getInt("id"))

        stroke(board.binding.whiteBoardViewContainer.binding.wbView)
        assertEquals(listOf("tapMultiFingersDown(10.0, 20.0, 0)", "tapMultiFingersMoved(1, 0)", "tapMultiFingersUp(30.0, 40.0, 0)"),
            ShadowJniUtil.calls.filter { it.startsWith("tap") })

        // the core closes it: the board's picture is released
        MeetingCore.pushProperty(ref(share), 1017, Variant.ofBoolean(false))
        idle()
        assertEquals(View.GONE, board.visibility)
        assertTrue(ShadowJniUtil.calls.contains("recycleBitmap()"))
    }

    @Test
    fun coAnnotationTheCoreShowsTakesStrokes() {
        val activity = InMeetingScreenHost.open()
        val (share) = InMeetingScreenHost.placeInToolbar(activity, ScreenShareModuleRuntime to "extension:screen_share")
        MeetingCore.pushProperty(ref(share), 1018, Variant.ofBoolean(true))
        idle()
        val annotation = activity.findViewById<InMeetingCooperationView>(com.tencent.wemeet.module.base.R.id.inMeetingCooperation)
        assertEquals(View.VISIBLE, annotation.visibility)
        assertEquals(17, MeetingCore.viewModelType(ref(annotation)))

        stroke(annotation.binding.coopWbViewContainer.binding.cooperationWbView)
        assertEquals(listOf("tapMultiFingersDown(10.0, 20.0, 0)", "tapMultiFingersMoved(1, 0)", "tapMultiFingersUp(30.0, 40.0, 0)"),
            ShadowJniUtil.calls.filter { it.startsWith("tap") })
    }
}
