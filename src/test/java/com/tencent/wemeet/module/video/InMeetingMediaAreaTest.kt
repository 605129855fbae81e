package com.tencent.wemeet.module.video

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.audio.modules.AudioModuleRuntime
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.dialog.SpeakerSelectDialog
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.actions
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * W8a.1 in the in-meeting screen: the audio device the user picks (the mic button's select-device
 * action, the top panel's speaker/earpiece choice) reaches the core.
 */
@RunWith(RobolectricTestRunner::class)
class InMeetingMediaAreaTest {

    @Before
    fun setUp() = InMeetingScreenHost.start()

    @After
    fun tearDown() = InMeetingScreenHost.stop()

    private fun ref(view: View) = (view as MVVMView<*>).getViewModel().nativeRef

    private fun lastParams(view: View, action: Int) = MeetingCore.calls("handle").last { it.ref == ref(view) && it.id == action }.params

    @Test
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
        earpiece.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, lastParams(top, 8).asInt())
        // the core's new output mode shows on the button
        MeetingCore.pushProperty(ref(top), 260218, Variant.ofInt(1))
        idle()
        assertEquals(activity.getString(com.tencent.wemeet.sdk.R.string.wm_abt_in_meeting_top_switch_speaker_hand_free_off),
            top.binding.btnInMeetingHandFree.contentDescription)
    }
}
