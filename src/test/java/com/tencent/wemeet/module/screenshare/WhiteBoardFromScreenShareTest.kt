/*
 * Robolectric tests that drive the in-meeting screen's screen-share button and the views it brings
 * up through a fake core. Each test opens the screen and places the share button in the toolbar,
 * then repeats two steps: it pushes properties into a view model with MeetingCore.pushProperty,
 * and it taps views and checks the handle calls recorded for that view model's native ref. Every
 * push is followed by idle() before the views are read. Checks on strokes read ShadowJniUtil's
 * recorded call strings.
 */
package com.tencent.wemeet.module.screenshare

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.branoro.OnScreen
import com.tencent.wemeet.module.screenshare.activity.CooperationSettingActivity
import com.tencent.wemeet.module.screenshare.activity.ScreenShareWaterMarkActivity
import com.tencent.wemeet.module.screenshare.view.CooperationSettingView
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import org.robolectric.Robolectric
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * In the in-meeting screen: the screen-share button's sheet starts a whiteboard;
 * the core shows it, its toolbar sends the tool picked and a stroke reaches the whiteboard engine;
 * the core's co-annotation area takes strokes the same way.
 */
@RunWith(RobolectricTestRunner::class)
class WhiteBoardFromScreenShareTest {

    /**
     * Starts the host before each test, then clears ShadowJniUtil's call log, so the stroke checks
     * that filter it by prefix see only calls from the current test.
     */
    @Before
    fun setUp() {
        InMeetingScreenHost.start()
        ShadowJniUtil.reset()
    }

    /**
     * Stops the host after each test, pairing the start in setUp.
     */
    @After
    fun tearDown() = InMeetingScreenHost.stop()

    /**
     * Views and calls are matched through the native ref of the view's view model; the cast throws
     * ClassCastException, failing the test, if the view is not an MVVMView.
     */
    private fun ref(view: View) = (view as MVVMView<*>).getViewModel().nativeRef

    /**
     * Flattens a view tree depth-first with each parent before its children: a root holding A
     * (which holds A1) and B yields [root, A, A1, B], and a view that is not a ViewGroup yields
     * only itself.
     */
    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Feeds one drag to a board: down at (10, 20), move to (30, 40), up at (30, 40), all with the
     * same timestamp and meta state 0.
     */
    private fun stroke(board: WhiteBoardView) {
        // A view that was never measured and laid out has zero size, so the board is given an
        // exact 200x100 frame first and the touch points lie inside it.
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
        // Destructuring takes the first component of what placeInToolbar returns, used here as the
        // share button.
        val (share) = InMeetingScreenHost.placeInToolbar(activity, ScreenShareModuleRuntime to "extension:screen_share")
        // Pushes state 8 to the root view model before any toolbar button is used, as the audio
        // test does too.
        MeetingCore.pushState(ref(activity.mInMeetingRootView), Variant.ofMap("state" to 8))
        idle()

        // The click comes before the property 1001 push with enable true, and the sheet is taken
        // as the latest dialog only after idle().
        share.performClick()
        MeetingCore.pushProperty(ref(share), 1001, Variant.ofMap("enable" to true))
        idle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val whiteboard = app.getString(com.tencent.wemeet.module.base.R.string.wm_in_meeting_bottom_panel_white_board)
        // Takes the first TextView whose text equals the app's whiteboard string; first throws
        // NoSuchElementException if no view matches.
        var item: View? = all(sheet).first { it is TextView && it.text.toString() == whiteboard }
        // The text view itself may have no click listener, so the search climbs its parents until
        // one has; if none up to the root has one, item ends null and the !! below fails the test.
        while (item != null && !item.hasOnClickListeners()) item = item.parent as? View
        item!!.performClick()
        idle()
        // Takes the latest handle call made on the share button's ref, which must have id 1000 and
        // a whiteboard flag set to true.
        val started = MeetingCore.calls("handle").last { it.ref == ref(share) }
        assertEquals(1000, started.id)
        assertTrue(started.params.asMap().getBoolean("whiteboard"))

        // the core shows the whiteboard and its tools
        MeetingCore.pushProperty(ref(share), 1017, Variant.ofBoolean(true))
        idle()
        // The board is looked up in the activity only after property 1017 true was pushed to the
        // share button; it must then be visible with view model type 21.
        val board = activity.findViewById<InMeetingWhiteBoardView>(com.tencent.wemeet.module.base.R.id.inMeetingWhiteBoard)
        assertEquals(View.VISIBLE, board.visibility)
        assertEquals(21, MeetingCore.viewModelType(ref(board)))
        // Pushes a one-entry tool list with id 5 to property 410100, so the toolbar builds a
        // button with id 5; if it does not, getToolBarButton's result fails the test through !!.
        MeetingCore.pushProperty(ref(board), 410100, Variant.ofList(listOf(Variant.ofMap("id" to 5, "title" to "Brush"))))
        idle()
        board.binding.wbToolbar.getToolBarButton(5)!!.performClick()
        // The toolbar click must send handle id 1502 on the board's ref, with the clicked tool's
        // id 5 in its params.
        val tool = MeetingCore.calls("handle").last { it.ref == ref(board) }
        assertEquals(1502, tool.id)
        assertEquals(5, tool.params.asMap().getInt("id"))

        // The expected calls are the down point, a move with arguments (1, 0) and the up point;
        // only calls starting with tap are compared, so other recorded JNI calls do not affect the
        // result.
        stroke(board.binding.whiteBoardViewContainer.binding.wbView)
        assertEquals(listOf("tapMultiFingersDown(10.0, 20.0, 0)", "tapMultiFingersMoved(1, 0)", "tapMultiFingersUp(30.0, 40.0, 0)"),
            ShadowJniUtil.calls.filter { it.startsWith("tap") })

        // the core closes it: the board's picture is released
        MeetingCore.pushProperty(ref(share), 1017, Variant.ofBoolean(false))
        // Pushing false to the same property 1017 must hide the board with GONE and leave
        // recycleBitmap() among the recorded JNI calls.
        idle()
        assertEquals(View.GONE, board.visibility)
        assertTrue(ShadowJniUtil.calls.contains("recycleBitmap()"))
    }

    @Test
    fun coAnnotationTheCoreShowsTakesStrokes() {
        val activity = InMeetingScreenHost.open()
        val (share) = InMeetingScreenHost.placeInToolbar(activity, ScreenShareModuleRuntime to "extension:screen_share")
        // Property 1018 true on the share button, rather than 1017, brings up the co-annotation
        // view, whose view model type must be 17.
        MeetingCore.pushProperty(ref(share), 1018, Variant.ofBoolean(true))
        idle()
        val annotation = activity.findViewById<InMeetingCooperationView>(com.tencent.wemeet.module.base.R.id.inMeetingCooperation)
        assertEquals(View.VISIBLE, annotation.visibility)
        assertEquals(17, MeetingCore.viewModelType(ref(annotation)))

        // The same gesture as on the whiteboard must yield the same three tap calls, here from the
        // co-annotation's own board view.
        stroke(annotation.binding.coopWbViewContainer.binding.cooperationWbView)
        assertEquals(listOf("tapMultiFingersDown(10.0, 20.0, 0)", "tapMultiFingersMoved(1, 0)", "tapMultiFingersUp(30.0, 40.0, 0)"),
            ShadowJniUtil.calls.filter { it.startsWith("tap") })
    }

    @Test
    fun brushColourPickedInTheWhiteboardToolbarReachesTheCore() {
        val activity = InMeetingScreenHost.open()
        val (share) = InMeetingScreenHost.placeInToolbar(activity, ScreenShareModuleRuntime to "extension:screen_share")
        MeetingCore.pushProperty(ref(share), 1017, Variant.ofBoolean(true))
        idle()
        val board = activity.findViewById<InMeetingWhiteBoardView>(com.tencent.wemeet.module.base.R.id.inMeetingWhiteBoard)
        // BUTTON_ID_BRUSH is used both for the pushed tool and for the toolbar lookup, so the
        // button clicked is the one the push made.
        MeetingCore.pushProperty(ref(board), 410100, Variant.ofList(listOf(Variant.ofMap("id" to InMeetingWhiteBoardView.BUTTON_ID_BRUSH, "title" to "Brush"))))
        idle()
        board.binding.wbToolbar.getToolBarButton(InMeetingWhiteBoardView.BUTTON_ID_BRUSH)!!.performClick()

        // the core opens the brush's colours and widths
        MeetingCore.pushProperty(ref(board), 410102, Variant.ofMap("show" to true,
            "cur_toolbar_item_id" to InMeetingWhiteBoardView.BUTTON_ID_BRUSH,
            "color_list" to Variant.ofList(Variant.ofMap("color_int" to 0x000000, "selected" to true),
                Variant.ofMap("color_int" to 0xFF0000, "selected" to false)),
            "thickness_list" to Variant.ofList(listOf(Variant.ofMap("thickness" to 3, "selected" to true)))))
        idle()
        // After the push with show true for the current brush item, the bubble must be visible and
        // its colour grid must hold one entry per color_list element, two here.
        val bubble = board.binding.wbToolbar.binding.bubbleWindow
        assertEquals(View.VISIBLE, bubble.visibility)
        val colours = bubble.binding.gvColor
        assertEquals(2, colours.adapter.count)
        // Clicks position 1, the 0xFF0000 entry that was pushed unselected; the click must send
        // handle 1503 with that color_int, and the bubble's list must then mark only the second
        // entry selected.
        colours.performItemClick(colours.adapter.getView(1, null, colours), 1, 1)
        val picked = MeetingCore.calls("handle").last { it.ref == ref(board) }
        assertEquals(1503, picked.id)
        assertEquals(0xFF0000, picked.params.asMap().getInt("color_int"))
        assertEquals(listOf(false, true), bubble.brushColorDataList.map { it.selected })
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun coAnnotationAndWatermarkSettingsPagesSendTheirToggles() {
        val app = RuntimeEnvironment.getApplication()
        InMeetingScreenHost.open()
        val pages = ArrayList<Variant.Map>()
        // Collects each map the router hands to OPEN_PAGE subscribers; pages.last() is then turned
        // into the intent for the activity under test.
        ScreenShareModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }

        // the core opens the co-annotation settings with their current values
        ScreenShareModuleRuntime.routerService.navigate("wemeet://page/inmeeting/cooperationSetting",
            Variant.ofMap("allow_other_cooperation" to true, "show_cooperation_name" to false))
        // Builds the settings activity from the intent pageIntent makes for the latest opened
        // page; a null intent fails the test through !!.
        val cooperation = Robolectric.buildActivity(CooperationSettingActivity::class.java,
            ScreenShareModuleRuntime.pageIntent(app, pages.last())!!).setup().get()
        idle()
        val settings = cooperation.findViewById<CooperationSettingView>(R.id.cooperationSettingView)
        assertEquals(22, MeetingCore.viewModelType(ref(settings)))
        val allow = cooperation.findViewById<CheckBox>(R.id.cbAllowAddCooperate)
        val names = cooperation.findViewById<CheckBox>(R.id.cbShowCooperatorName)
        // allow_other_cooperation true shows as a checked box; tapping names and then allow must
        // send handle actions 704687 and then 199345 with params true and then false, each box's
        // new state.
        assertTrue(allow.isChecked)
        names.performClick()
        allow.performClick()
        assertEquals(listOf(704687, 199345), actions(ref(settings)))
        assertEquals(listOf(true, false), MeetingCore.calls("handle").filter { it.ref == ref(settings) }.map { it.params.asBoolean() })

        // the core opens the watermark settings; the page hands it the page's parameters
        ScreenShareModuleRuntime.routerService.navigate("wemeet://page/watermark", Variant.ofMap("meeting_code" to "123456789"))
        // The watermark page is built the same way, from the intent for the page just navigated
        // to.
        val watermark = Robolectric.buildActivity(ScreenShareWaterMarkActivity::class.java,
            ScreenShareModuleRuntime.pageIntent(app, pages.last())!!).setup().get()
        idle()
        val view = watermark.binding.waterMarkSettingRootView
        assertEquals(24, MeetingCore.viewModelType(ref(view)))
        // Opening the page must send handle 753778 carrying the meeting_code from the navigate
        // parameters unchanged.
        val opened = MeetingCore.calls("handle").last { it.ref == ref(view) }
        assertEquals(753778, opened.id)
        assertEquals("123456789", opened.params.asMap().getString("meeting_code"))
        // Every field name in the pushed map starts with this prefix, and the whole map goes to
        // property 560314 in one push.
        val key = "WaterMarkWaterMarkInfoFields_"
        val ui = Variant.ofMap(
            "${key}kStringTitle" to "Watermark", "${key}kStringOpenWatermarkTitleText" to "Watermark on shared screens",
            "${key}kStringWatermarkDescText" to "", "${key}kStringWatermarkTypeText" to "Style",
            "${key}kStringSingleText" to "Single row", "${key}kStringMultiText" to "Multiple rows",
            "${key}kBooleanMultiLayoutVisible" to true, "${key}kStringSingleRowPreviewText" to "Ann 6789",
            "${key}kStringMultipleRowPreviewText" to "Ann 6789 Ann 6789", "${key}kStringVersionInfo" to "",
            "${key}kBooleanIsShowVersionInfo" to false, "${key}kBooleanIsOpenWatermark" to false,
            "${key}kIntegerWatermarkType" to 0, "${key}kBooleanIsShowUpgradeView" to false,
            "${key}kStringUpgradePromptText" to "", "${key}kStringUpgradeBtnText" to "",
            "${key}kBooleanIsKeepMultiRowsDisable" to false, "${key}kBooleanWatermarkInfoLock" to false)
        MeetingCore.pushProperty(ref(view), 560314, ui)
        idle()
        val checkbox = watermark.findViewById<CheckBox>(R.id.waterMarkSettingCheckbox)
        // With kIntegerWatermarkType 0, the preview text shown must be the single-row preview text
        // from the map.
        assertEquals("Ann 6789", watermark.findViewById<TextView>(R.id.waterMarkSettingImageText).text.toString())
        // kBooleanIsOpenWatermark was pushed false, so the box starts unchecked and its tap must
        // send handle 1021020 with true.
        checkbox.performClick()
        val toggled = MeetingCore.calls("handle").last { it.ref == ref(view) }
        assertEquals(1021020, toggled.id)
        assertTrue(toggled.params.asBoolean())
        // the core turns it on; multiple rows picked
        MeetingCore.pushProperty(ref(view), 560314, ui.copy().apply { set("${key}kBooleanIsOpenWatermark", true) })
        idle()
        assertTrue(checkbox.isChecked)
        // With the flag on, the box must be checked and the multi-row layout enabled; a tap on
        // that layout must send handle 1096207 with 1.
        assertTrue(watermark.findViewById<View>(R.id.waterMarkSettingMultiLayout).isEnabled)
        OnScreen.tap(watermark.findViewById(R.id.waterMarkSettingMultiLayout))
        val style = MeetingCore.calls("handle").last { it.ref == ref(view) }
        assertEquals(1096207, style.id)
        assertEquals(1, style.params.asInt())
    }
}
