package com.tencent.wemeet.module.video

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.branoro.OnScreen
import com.tencent.wemeet.module.audio.modules.AudioModuleRuntime
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.module.video.view.InMeetingVideosRecyclerView
import com.tencent.wemeet.module.video.view.InMeetingVideosSpeakerView
import com.tencent.wemeet.module.video.view.VideoTileItemView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.PageIndicatorView
import com.tencent.wemeet.sdk.base.widget.dialog.SpeakerSelectDialog
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.actions
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.idle
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingMainContainerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * In the in-meeting screen: the audio device the user picks (the mic button's select-device
 * action, the top panel's speaker/earpiece choice) reaches the core; the video area the core places
 * in the meeting shows the members it pushes as tiles, in pages the user drags through, and the
 * speaker layout the core switches back to.
 */
@RunWith(RobolectricTestRunner::class)
class InMeetingMediaAreaTest {

    @Before
    fun setUp() = InMeetingScreenHost.start()

    @After
    fun tearDown() = InMeetingScreenHost.stop()

    private fun ref(view: View) = (view as MVVMView<*>).getViewModel().nativeRef

    private fun Service.ref() = Service::class.java.getDeclaredField("nativeRef").apply { isAccessible = true }.getLong(this)

    private fun lastParams(view: View, action: Int) = MeetingCore.calls("handle").last { it.ref == ref(view) && it.id == action }.params

    /** The list's rebuild diffs off the main thread: idles until [done] or a deadline. */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun pickedAudioDeviceReachesTheCore() {
        val activity = InMeetingScreenHost.open()
        val (mic) = InMeetingScreenHost.placeInToolbar(activity, AudioModuleRuntime to "extension:audio")
        MeetingCore.pushState(ref(activity.mInMeetingRootView), Variant.ofMap("state" to 8))
        // no audio connected yet: the mic button offers the device choice, which it asks the core for
        MeetingCore.pushProperty(ref(mic), 1003, Variant.ofInt(0))
        idle()
        assertEquals(View.VISIBLE, mic.findViewById<View>(com.tencent.wemeet.module.audio.R.id.llInMeetingBottomMicSelectDevice).visibility)
        assertEquals(View.GONE, mic.findViewById<View>(com.tencent.wemeet.module.audio.R.id.llInMeetingBottomMicNormal).visibility)
        mic.findViewById<View>(com.tencent.wemeet.module.audio.R.id.btnInMeetingMicSelectDevice).performClick()
        assertEquals(1001, actions(ref(mic)).last())

        // the top panel's output button: the core answers with its devices, the user picks the earpiece
        val top = activity.mInMeetingRootView.binding.rlInMeetingTop
        top.binding.btnInMeetingHandFree.performClick()
        assertEquals(8, actions(ref(top)).last())
        MeetingCore.pushProperty(ref(top), 260219, Variant.ofMap("bluetooth_name" to "", "headset_name" to "",
            "earphone_name" to "Earpiece", "speaker_name" to "Speaker", "current_device" to 2))
        idle()
        val dialog = ShadowDialog.getLatestDialog() as SpeakerSelectDialog
        val earpiece = dialog.findViewById<TextView>(com.tencent.wemeet.module.base.R.id.txtEarPhone)
        assertEquals("Earpiece", earpiece.text.toString())
        // the rows lie in the dialog, below its top divider
        assertTrue(OnScreen.words(dialog.window!!.decorView).containsAll(listOf("Earpiece", "Speaker")))
        OnScreen.assertApart(dialog.window!!.decorView)
        earpiece.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, lastParams(top, 8).asInt())
        // the core's new output mode shows on the button
        MeetingCore.pushProperty(ref(top), 260218, Variant.ofInt(1))
        idle()
        assertEquals(activity.getString(com.tencent.wemeet.sdk.R.string.wm_abt_in_meeting_top_switch_speaker_hand_free_off),
            top.binding.btnInMeetingHandFree.contentDescription)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun videoAreaShowsMembersAsTilesInPagesAndTheSpeakerLayout() {
        val activity = InMeetingScreenHost.open()
        val root = activity.mInMeetingRootView
        MeetingCore.pushState(ref(root), Variant.ofMap("state" to 8))
        MeetingCore.pushProperty(ref(root), 905158, Variant.ofInt(1)) // a video layout, not the audio one
        idle()
        // the core has the video module place its area in the meeting's main container
        val container = activity.findViewById<InMeetingMainContainerView>(com.tencent.wemeet.sdk.R.id.mainContainer)
        val service = VideoModuleRuntime.getService(ModuleRuntime.EXTENSION_VIEW_SERVICE_TYPE)
        MeetingCore.raiseEvent(service.ref(), 0, Variant.ofMap("view_type" to "extension:video.video_layout",
            "parent_view" to container.getTag(com.tencent.wemeet.sdk.wmp.R.id.tag_view_indirect_ref) as Long,
            "extension_id" to "extension:video.video_layout"))
        idle()
        val viewRef = MeetingCore.calls("call").last { it.ref == service.ref() && it.id == 1 }.params.asMap().getInteger("view")
        MeetingCore.pushProperty(container.getViewModel().nativeRef, StatefulViewModel.PROP_CHILDREN_VIEW,
            Variant.ofList(listOf(Variant.ofMap("view" to viewRef, "visible" to true))))
        idle()
        val videos = container.findViewById<InMeetingVideosRecyclerView>(R.id.inMeetingVideosRecyclerView)
        assertEquals(13, MeetingCore.viewModelType(ref(videos)))
        assertEquals(View.VISIBLE, videos.visibility)

        // six members, self first; the speaker's page, then tiles four a page (2x2), self leading each
        val members = (0 until 6).map {
            Variant.ofMap("user_id" to "u$it", "nickname" to "M$it", "stream_id" to "s$it", "video_stream" to true, "stream_active" to true)
        }
        MeetingCore.pushProperty(ref(videos), 370003, members[1])
        MeetingCore.pushProperty(ref(videos), 370014, Variant.ofInt(2))
        MeetingCore.pushProperty(ref(videos), 370000, Variant.ofList(members))
        await { videos.adapter!!.itemCount == 1 + 7 }
        val indicator = container.findViewById<PageIndicatorView>(R.id.pageCircleIndicator)
        await { indicator.pageCount == 3 }
        assertEquals(0, indicator.currentPage)
        // the page dots at the area's foot, its buttons at its corners
        assertEquals(videos.bottom, indicator.bottom)
        OnScreen.assertApart(container)
        val speaker = videos.getChildAt(0) as InMeetingVideosSpeakerView
        assertEquals(1, videos.childCount)
        assertEquals("u1", lastParams(speaker, 1).asMap().getString("user_id"))

        // the user drags the list one page on, to the first page of tiles
        videos.scrollBy(videos.width, 0)
        await { indicator.currentPage == 1 }
        val tiles = (0 until videos.childCount).map { videos.getChildAt(it) }.filterIsInstance<VideoTileItemView>()
        assertEquals(listOf("u0", "u1", "u2", "u3"), tiles.map { lastParams(it, 1).asMap().getString("user_id") })
        assertEquals(2, lastParams(videos, 3).asMap().getInt("video_mode"))
        await { MeetingCore.calls("handle").lastOrNull { it.ref == ref(videos) && it.id == 2 }?.params?.asList()?.size == 4 }
        assertEquals(listOf("u0", "u1", "u2", "u3"), lastParams(videos, 2).asList().map { it.asMap().getString("user_id") })

        // the core switches back to the speaker layout
        MeetingCore.pushProperty(ref(videos), 370004, Variant.ofInt(1))
        await { indicator.currentPage == 0 }
        assertTrue(videos.getChildAt(0) is InMeetingVideosSpeakerView)
        assertEquals(1, lastParams(videos, 3).asMap().getInt("video_mode"))
    }
}
