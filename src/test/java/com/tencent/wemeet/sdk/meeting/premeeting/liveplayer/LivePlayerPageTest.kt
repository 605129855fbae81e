package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import android.os.Looper
import com.branoro.OnScreen
import com.drarezo.meeting.MeetingSdkHost
import com.tencent.rtmp.TXLivePlayer
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the messenger's start (the SDK started by the sign-in), at phone size: the live player page
 * opened by the core's route names its meeting to the core, shows the core's texts apart, plays the
 * stream the core's live service starts (the player's events go back to the service) and asks the
 * core to leave.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS], qualifiers = OnScreen.PHONE)
class LivePlayerPageTest {

    @After
    fun tearDown() {
        MeetingSdkHost.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun livePlayerPlaysTheStreamTheCoreStarts() {
        // the core routes to the app module's live player page
        val activity = MeetingSdkHost.signedInPage("app", "wemeet://page/live_player",
            Variant.ofMap("meeting_id" to "88", "type" to 1)) as LivePlayerActivity
        val view = activity.findViewById<LivePlayerView>(R.id.livePlayerView)
        val ref = view.getViewModel().nativeRef
        assertEquals(120, MeetingCore.viewModelType(ref))
        val info = MeetingCore.calls("handle").last { it.ref == ref && it.id == LivePlayerView.ACTION_SET_MEETING_INFO }.params.asMap()
        assertEquals("88", info.getString("meeting_id"))
        assertEquals(1, info.getInt("type"))

        MeetingCore.pushProperty(ref, LivePlayerView.PROP_UI_DATA, Variant.ofMap(
            "subject" to "Product launch", "discussion_title" to "Chat", "empty_discussion" to "No messages yet",
            "introduce_title" to "About", "empty_introduce" to "No introduction", "segment_index" to 0))
        idle()
        assertEquals("Product launch", view.binding.subjectTitle.text.toString())
        assertEquals("About", view.binding.tableLayout.getTabAt(1)!!.text.toString())
        // the title bar lies over the top of the video on purpose
        OnScreen.assertApart(activity.window.decorView, R.id.liveFrameLayout, R.id.videoView)
        // the tapped title opens the whole subject under the title bar
        OnScreen.tap(view.binding.subjectTitle)
        assertTrue(view.binding.allSubTitle.isShown)
        assertTrue(view.binding.allSubTitle.top >= view.binding.livePlayerTitle.bottom)
        OnScreen.assertApart(activity.window.decorView, R.id.liveFrameLayout, R.id.videoView)

        // the core's live service starts the stream: the player plays it and reports back
        val live = MeetingCore.serviceRef("app", 8)
        MeetingCore.raiseEvent(live, 11, Variant.ofMap("live_url" to "https://live.invalid/88.flv", "meeting_id" to "88"))
        idle()
        assertEquals("https://live.invalid/88.flv", TXLivePlayer.created.last().playingUrl)
        val event = MeetingCore.calls("call").last { it.ref == live && it.id == 5 }.params.asMap()
        assertEquals(TXLivePlayer.PLAY_EVT_PLAY_BEGIN, event.getInt("EvtID"))
        assertEquals("88", event.getString("meeting_id"))

        view.binding.leavePlayerBtn.performClick()
        assertEquals(1, MeetingCore.calls("handle").count { it.ref == ref && it.id == LivePlayerView.ACTION_LEAVE_BUTTON })
    }
}
