/*
 * Loads each in-meeting module's runtime by name and class name through ModuleClassloaderProvider,
 * then inflates the module's toolbar layout inside a bare activity. Each inflated view is driven
 * through its view model ref in MeetingCore. The load helper records every runtime it loads so
 * that tearDown can unload them. The show helper starts the activity with the layout id as an
 * extra, idles and advances the clock, and actions lists the handle ids sent for a ref in the
 * order they were sent. Every test but the last resets the core itself before loading, and the
 * last one brackets its work with InMeetingScreenHost start and stop.
 */
package com.tencent.wemeet.module.inmeeting

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ToolbarModuleView
import com.tencent.wemeet.sdk.module.ModuleClassloaderProvider
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * In-meeting module buttons: each module's runtime is found by the core's way (class name,
 * `INSTANCE`), its toolbar view is inflated from the layout its view mapping names, gets its view
 * model from the core, shows what the core pushes and sends the user's taps back.
 */
@RunWith(RobolectricTestRunner::class)
class InMeetingModuleViewsTest {

    /**
     * A bare MVVMActivity whose only content is the inflated module layout inside a FrameLayout.
     */
    class ToolbarActivity : MVVMActivity() {
        lateinit var item: View

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            val toolbar = FrameLayout(this)
            // The layout id comes from the intent's layout extra. show always sets it; a missing
            // extra would read 0.
            item = LayoutInflater.from(this).inflate(intent.getIntExtra("layout", 0), toolbar, false)
            toolbar.addView(item)
            setContentView(toolbar)
        }
    }

    /**
     * Runtimes in the order this test loaded them, unloaded one by one in tearDown.
     */
    private val loaded = ArrayList<ModuleRuntime>()

    private fun load(name: String, className: String) {
        // The cast fails with ClassCastException if the class found is not a ModuleRuntime.
        val runtime = ModuleClassloaderProvider.getRuntime(name, className) as ModuleRuntime
        MeetingCore.loadModule(runtime)
        loaded += runtime
    }

    private fun show(layout: Int): View {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ToolbarActivity::class.java)
            .putExtra("layout", layout)
        // The activity's item is the root of the inflated layout, which each test casts to
        // MVVMView to reach its view model.
        val item = Robolectric.buildActivity(ToolbarActivity::class.java, intent).setup().get().item
        shadowOf(Looper.getMainLooper()).idle()
        // taps are throttled against the device's uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return item
    }

    /**
     * Handle ids for one ref, in the order the views sent them, so that a test can check both
     * count and order.
     */
    private fun actions(ref: Long) = MeetingCore.calls("handle").filter { it.ref == ref }.map { it.id }

    @After
    fun tearDown() {
        // Each loaded runtime is unloaded, including the app module when a test loaded it.
        loaded.forEach { it.onModuleUnloaded() }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = com.branoro.OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun voteButtonShowsTheTitleAndOpensTheVote() {
        MeetingCore.reset()
        load("vote", "com.tencent.wemeet.module.vote.modules.VoteModuleRuntime")
        val view = show(com.tencent.wemeet.module.vote.R.layout.wm_vote_toolbar_item_view)
        // The inflated root is the vote button itself, so the cast to MVVMView reaches its view
        // model directly.
        val vm = (view as MVVMView<*>).getViewModel()
        assertEquals(1, MeetingCore.viewModelType(vm.nativeRef))

        MeetingCore.pushProperty(vm.nativeRef, 1000, Variant.ofString("Vote"))
        assertEquals("Vote", view.findViewById<TextView>(com.tencent.wemeet.module.vote.R.id.nameTV).text.toString())
        MeetingCore.pushProperty(vm.nativeRef, 1003, Variant.ofBoolean(true))
        // True under 1003 makes the new mark visible.
        assertEquals(View.VISIBLE, view.findViewById<View>(com.tencent.wemeet.module.vote.R.id.newIcon).visibility)
        // the free-trial tag beside the icon's corner, the title under the icon
        MeetingCore.pushProperty(vm.nativeRef, 1002, Variant.ofMap("visible" to true, "limit_free_tips" to "Free", "limit_free_tips_color" to "#FFFF8A00"))
        // Idling lets layout run before the bounds below are compared.
        shadowOf(Looper.getMainLooper()).idle()
        com.branoro.OnScreen.assertApart(view.rootView)
        org.junit.Assert.assertTrue(view.findViewById<View>(com.tencent.wemeet.module.vote.R.id.nameTV).top >= view.findViewById<View>(com.tencent.wemeet.module.vote.R.id.iv).bottom)

        view.performClick()
        // One click gives one 1000, and the clock advance inside show keeps the click from being
        // throttled.
        assertEquals(listOf(1000), actions(vm.nativeRef))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = com.branoro.OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun captionButtonShowsTheCaptionStateAndTogglesIt() {
        MeetingCore.reset()
        // The app module's runtime is loaded before the caption module's, and both stay in loaded
        // for tearDown.
        load("app", "com.tencent.wemeet.sdk.modules.AppModuleRuntime")
        load("caption", "com.tencent.wemeet.module.caption.modules.CaptionModuleRuntime")
        val view = show(com.tencent.wemeet.module.caption.R.layout.wm_caption_control_icon_view)
        val vm = (view as MVVMView<*>).getViewModel()
        // Unlike the vote button's 1, the caption view model reports type 0.
        assertEquals(0, MeetingCore.viewModelType(vm.nativeRef))

        // The text field sets tvShowControlCaption, and the open state and an empty red-dot path
        // come in the same map.
        MeetingCore.pushProperty(vm.nativeRef, 389412, Variant.ofMap(
            "CaptionControlButtonUiDataFields_kStringText" to "Stop captions",
            "CaptionControlButtonUiDataFields_kStringRedDotPath" to "",
            "CaptionControlButtonUiDataFields_kBooleanOpenState" to true
        ))
        assertEquals("Stop captions",
            view.findViewById<TextView>(com.tencent.wemeet.module.caption.R.id.tvShowControlCaption).text.toString())
        // the caption state under its icon
        shadowOf(Looper.getMainLooper()).idle()
        com.branoro.OnScreen.assertApart(view.rootView)
        org.junit.Assert.assertTrue(view.findViewById<View>(com.tencent.wemeet.module.caption.R.id.tvShowControlCaption).top >= view.findViewById<View>(com.tencent.wemeet.module.caption.R.id.iv).bottom)

        view.performClick()
        // The click sends 373277 once.
        assertEquals(listOf(373277), actions(vm.nativeRef))
    }

    @Test
    fun interpretationButtonOpensTheChannelsOnlyWhenTheMeetingAllowsIt() {
        MeetingCore.reset()
        load("sim_interpret", "com.tencent.wemeet.module.siminterpret.modules.SimInterpretModuleRuntime")
        val view = show(com.tencent.wemeet.module.siminterpret.R.layout.wm_toolbar_sim_interpret_icon)
        val vm = (view as MVVMView<*>).getViewModel()
        assertEquals(1, MeetingCore.viewModelType(vm.nativeRef))

        view.performClick()
        assertEquals(listOf(1000), actions(vm.nativeRef))

        // an internal meeting without interpretation: the tap only shows the tip
        MeetingCore.pushProperty(vm.nativeRef, 1013, Variant.ofMap(
            "is_internal_meeting" to true,
            "is_enable_simultaneous_translate" to false,
            "simultaneous_translate_disable_tips" to "Not available"
        ))
        // The disabled state dims the button to 0.3, compared with a 0.001 tolerance.
        assertEquals(0.3f, view.alpha, 0.001f)
        // The clock moves 2 seconds between the taps, and after the second tap the list still
        // holds only the first tap's 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        assertEquals(listOf(1000), actions(vm.nativeRef))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = com.branoro.OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun toolboxAppNamesItsExtensionShowsItsTitleAndHearsTheMoreMenu() {
        MeetingCore.reset()
        load("app", "com.tencent.wemeet.sdk.modules.AppModuleRuntime")
        load("tool_box_app", "com.tencent.wemeet.module.toolboxapp.modules.ToolBoxAppModuleRuntime")
        val view = show(com.tencent.wemeet.module.toolboxapp.R.layout.wm_tool_box_web_app_view)
        val vm = (view as MVVMView<*>).getViewModel()
        assertEquals(2, MeetingCore.viewModelType(vm.nativeRef))
        // The list already holds 1000 before any tap: the view sends it by itself during show.
        assertEquals(listOf(1000), actions(vm.nativeRef))

        // Here 1000 is a property id, separate from the 1000 action above, and its title fills tv.
        MeetingCore.pushProperty(vm.nativeRef, 1000, Variant.ofMap("title" to "Polls", "icon" to "", "red_dot_path" to ""))
        assertEquals("Polls", view.findViewById<TextView>(com.tencent.wemeet.module.toolboxapp.R.id.tv).text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        com.branoro.OnScreen.assertApart(view.rootView)
        org.junit.Assert.assertTrue(view.findViewById<View>(com.tencent.wemeet.module.toolboxapp.R.id.tv).top >= view.findViewById<View>(com.tencent.wemeet.module.toolboxapp.R.id.iv).bottom)

        // The false and true posts together add exactly one action, 1001, after the earlier 1000.
        EventBus.getDefault().post(ToolbarModuleView.ToggleMoreMenuEvent(false))
        EventBus.getDefault().post(ToolbarModuleView.ToggleMoreMenuEvent(true))
        assertEquals(listOf(1000, 1001), actions(vm.nativeRef))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = com.branoro.OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun recordButtonShowsTheCoreTitleAndSendsTheRecordClick() {
        MeetingCore.reset()
        load("record", "com.tencent.wemeet.module.record.modules.RecordModuleRuntime")
        val view = show(com.tencent.wemeet.module.record.R.layout.wm_toolbar_record_view)
        val vm = (view as MVVMView<*>).getViewModel()
        assertEquals(1, MeetingCore.viewModelType(vm.nativeRef))

        // The record title arrives under 1003 and fills nameTV.
        MeetingCore.pushProperty(vm.nativeRef, 1003, Variant.ofString("Cloud record"))
        assertEquals("Cloud record", view.findViewById<TextView>(com.tencent.wemeet.module.record.R.id.nameTV).text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        com.branoro.OnScreen.assertApart(view.rootView)
        org.junit.Assert.assertTrue(view.findViewById<View>(com.tencent.wemeet.module.record.R.id.nameTV).top >= view.findViewById<View>(com.tencent.wemeet.module.record.R.id.iv).bottom)

        view.performClick()
        // A record click is sent as handle id 0.
        assertEquals(listOf(0), actions(vm.nativeRef))
    }

    @Test
    fun redPacketButtonOpensTheSendScreenOnlyWhenTheMeetingAllowsIt() {
        MeetingCore.reset()
        load("red_packet", "com.tencent.wemeet.module.redpacket.modules.RedPacketModuleRuntime")
        val view = show(com.tencent.wemeet.module.redpacket.R.layout.wm_red_packet_toolbar_red_packet_view)
        val vm = (view as MVVMView<*>).getViewModel()
        assertEquals(1, MeetingCore.viewModelType(vm.nativeRef))

        // With the permission allowed and an empty denied tag, the click goes through as 1000.
        MeetingCore.pushProperty(vm.nativeRef, 1002, Variant.ofMap(
            "send_red_packet_permission_allowed" to true,
            "send_red_packet_permission_denied_tag" to ""
        ))
        view.performClick()
        assertEquals(listOf(1000), actions(vm.nativeRef))

        // red packets switched off for this meeting: the tap only shows the reason
        MeetingCore.pushProperty(vm.nativeRef, 1001, Variant.ofMap(
            "is_internal_meeting" to true,
            "is_enable_red_packet" to false,
            "red_packet_disable_tips" to "Red packets are off"
        ))
        // Two seconds pass first, so this tap does not directly follow the previous one, yet the
        // core still sees only the first 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
        assertEquals(listOf(1000), actions(vm.nativeRef))
    }

    @Test
    fun questionAnswerButtonShowsTheUnreadCountAndAsksForTheQuestionPage() {
        MeetingCore.reset()
        load("question_answer", "com.tencent.wemeet.module.questionanswer.modules.QuestionAnswerModuleRuntime")
        val view = show(com.tencent.wemeet.module.questionanswer.R.layout.wm_toolbar_question_answer_view)
        val vm = (view as MVVMView<*>).getViewModel()
        assertEquals(1, MeetingCore.viewModelType(vm.nativeRef))

        MeetingCore.pushProperty(vm.nativeRef, 679166, Variant.ofString("Q&A"))
        // The title and the unread count arrive as two separate properties.
        MeetingCore.pushProperty(vm.nativeRef, 680241, Variant.ofInt(3))
        val unread = view.findViewById<TextView>(com.tencent.wemeet.module.questionanswer.R.id.unReadCount)
        assertEquals("Q&A", view.findViewById<TextView>(com.tencent.wemeet.module.questionanswer.R.id.nameTV).text.toString())
        assertEquals(View.VISIBLE, unread.visibility)
        assertEquals("3", unread.text.toString())

        view.performClick()
        // The click asks for the question page with 966095.
        assertEquals(listOf(966095), actions(vm.nativeRef))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = com.branoro.OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun redPacketOfTheBulletChatShowsInTheMiddleOfItsPageWithItsCloseBelow() {
        // a meeting's screen open, as when its bullet chat shows a red packet
        com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.start()
        try {
            load("red_packet", "com.tencent.wemeet.module.redpacket.modules.RedPacketModuleRuntime")
            // the core opens a red packet sent in the meeting's bullet chat
            val runtime = loaded.last()
            val pages = ArrayList<Variant.Map>()
            runtime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
            // The router receives the page address with a data map holding the bullet-chat flag
            // and a ticket.
            runtime.routerService.navigate("wemeet://page/single_red_packet_gallery",
                Variant.ofMap("data" to Variant.ofMap("from_in_meeting_bullet" to true, "ticket" to "t1")))
            val intent = runtime.pageIntent(org.robolectric.RuntimeEnvironment.getApplication(), pages.single())!!
            val page = Robolectric.buildActivity(com.tencent.wemeet.module.redpacket.activity.SingleRedPacketGalleryActivity::class.java, intent)
                .setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val receiver = page.findViewById<View>(com.tencent.wemeet.module.redpacket.R.id.rpItemReceiver)
            // The receiver view inside the gallery page has its own view model, filled below by a
            // state push.
            val vm = (receiver as MVVMView<*>).getViewModel()
            // the core's packet: its sender and wishes, to be opened
            MeetingCore.pushState(vm.nativeRef, Variant.ofMap("state" to 7, "data" to Variant.ofMap(
                "sender_info" to Variant.ofMap("user_id" to "u2", "app_id" to "a", "app_uid" to "7", "nickname" to "Ann"), "desc" to "Best wishes",
                "show_open_icon" to true, "show_detail_entrance" to true, "detail_entrance_name" to "Details")))
            // Idling after the push lets the page lay out before positions are compared.
            shadowOf(Looper.getMainLooper()).idle()
            val cover = page.findViewById<View>(com.tencent.wemeet.module.redpacket.R.id.rpItemCover)
            val close = page.findViewById<TextView>(com.tencent.wemeet.module.redpacket.R.id.tvRedPacketGalleryClose)
            // Even with show_detail_entrance true, the detail view stays GONE on this page.
            assertEquals(View.GONE, page.findViewById<View>(com.tencent.wemeet.module.redpacket.R.id.rpItemDetail).visibility)
            // Both sides use integer halves: a receiver 301 wide gives 150, and a cover from 50 to
            // 251 gives (50 + 251) / 2 = 150, a match.
            assertEquals(receiver.width / 2, (cover.left + cover.right) / 2)
            // The close text begins exactly at the cover's bottom edge, with no gap.
            assertEquals(cover.bottom, close.top)
            com.branoro.OnScreen.assertApart(page.window.decorView)
        } finally {
            com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.stop()
        }
    }
}
