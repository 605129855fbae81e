/*
 * Hosts the meeting-room setting view in a minimal MVVM activity, so the view binds its own view
 * model without the full schedule form. The intent carries a modify flag and a meeting item whose
 * location the view shows at start. The test types a new location, pushes one map property
 * describing the room entry and its list, then taps the entry, checking each handle call made on
 * the view's reference. The module host is started and stopped around each test.
 */
package com.tencent.wemeet.module.meetingroom

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.meetingroom.modules.MeetingRoomModuleRuntime
import com.tencent.wemeet.module.meetingroom.view.ScheduleMeetingRoomSettingView
import com.tencent.wemeet.module.MeetingModuleHost
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Meeting room: the schedule form's meeting-room setting (the meeting_room module's
 * extension view) gets its view model, keeps the location of the meeting being modified, shows
 * the room entry the core pushes and sends the user's location and room tap back.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingRoomSettingTest {

    /**
     * Gives the setting view an MVVM activity as its host and wraps it in a plain FrameLayout.
     */
    class ScheduleFormActivity : MVVMActivity() {
        lateinit var setting: ScheduleMeetingRoomSettingView

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so it is in place when the layout is
            // inflated below.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            val form = FrameLayout(this)
            // Inflating against form with attachToRoot false gives the view FrameLayout layout
            // params; addView then attaches it once.
            setting = LayoutInflater.from(this).inflate(R.layout.wm_meeting_room_setting_view, form, false) as ScheduleMeetingRoomSettingView
            form.addView(setting)
            setContentView(form)
        }
    }

    @Before
    fun setUp() {
        MeetingModuleHost.start(MeetingRoomModuleRuntime)
    }

    @After
    fun tearDown() {
        MeetingModuleHost.stop(MeetingRoomModuleRuntime)
    }

    @Test
    fun meetingRoomSettingShowsTheRoomAndSendsLocationAndTap() {
        // meetingItem is a Variant map passed as a Parcelable extra, and its "location" is what
        // the field is expected to show.
        val modify = Intent().putExtra("schedule_modify", true)
            .putExtra("meetingItem", Variant.ofMap("location" to "Room 5") as android.os.Parcelable)
        val activity = Robolectric.buildActivity(ScheduleFormActivity::class.java, modify).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val setting = activity.setting
        val ref = setting.getViewModel().nativeRef
        assertEquals(2, MeetingCore.viewModelType(ref))

        val location = setting.findViewById<EditText>(R.id.etScheduleLocation)
        assertEquals("Room 5", location.text.toString())
        location.setText("Room 7")
        // The newest handle call on this reference is the typing, which is action 9 with the whole
        // new text under "location".
        val typed = MeetingCore.calls("handle").last { it.ref == ref }
        assertEquals(9, typed.id)
        assertEquals("Room 7", typed.params.asMap().getString("location"))

        // A single push of property 1 carries the whole entry state. Its room list has one item,
        // so multiMeetingRoomInfo is expected to get exactly one child.
        MeetingCore.pushProperty(ref, 1, Variant.ofMap(
            "meeting_room_label" to "Book a room",
            "meeting_room_label_color" to 0xFF000000.toInt(),
            "show_meeting_room_list" to false,
            "show_meeting_room_entry" to true,
            "schedule_entrance_enable" to true,
            "meeting_room_info_list" to Variant.ofList(listOf(Variant.ofMap("meeting_room_id" to "r1", "meeting_room_name" to "Room A"))),
            "show_secretive_meeting" to false
        ))
        val room = setting.findViewById<TextView>(R.id.meetingRoom)
        assertEquals("Book a room", room.text.toString())
        // the booked room is listed
        assertEquals(1, setting.findViewById<android.view.ViewGroup>(R.id.multiMeetingRoomInfo).childCount)

        // The main looper clock moves five seconds ahead, so work posted with a delay up to then
        // runs before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        room.performClick()
        // Tapping the room entry sends action 1 on the setting's reference.
        assertEquals(1, MeetingCore.calls("handle").last { it.ref == ref }.id)
    }
}
