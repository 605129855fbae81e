/*
 * Signs a user in through MeetingSdkHost, answers the core's self action as authorised and builds
 * HomeActivity by class. It then drives the home page's meeting list, avatar, history, profile,
 * nickname and scan flows. Each step pushes properties or states into a view model's native ref,
 * idles the main looper, touches a view, and checks the last handle call MeetingCore recorded for
 * that ref. Pages the core opens are picked up through MeetingSdkHost.openedPage or the
 * application's next started activity, and tearDown stops the host after every test.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.OnScreen
import com.branoro.StartExample
import com.drarezo.meeting.MeetingSdkHost
import com.drarezo.meeting.MeetingSdkHost.until
import com.drarezo.muc.api.MucSdk
import com.tencent.qbar.QBar
import com.tencent.qbar.QbarNative
import com.tencent.wemeet.module.schedulemeeting.view.MeetingInfoView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeMeetingListView
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.ProfileNickNameView
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.ProfileView
import com.tencent.wemeet.sdk.meeting.premeeting.profile.ProfileActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.ProfileNickNameActivity
import com.tencent.wemeet.sdk.qrscan.ScanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * From the messenger's start: the SDK's home page (opened as TMSDK opens it, by class) for the
 * signed-in user the core reports; its meeting list, avatar, history and scan buttons. The
 * scan page the core opens decodes a picked picture with the scan views and hands the code to the core.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class HomePageTest {

    @After
    fun tearDown() {
        MeetingSdkHost.stop()
    }

    private fun idle() {
        // A plain idle first runs what is already due, before the clock is moved two seconds for
        // the throttled buttons.
        shadowOf(Looper.getMainLooper()).idle()
        // the home's buttons are throttled against the device's uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /** The SDK started for a signed-in user whom the core reports as authorised, and its home page. */
    private fun home(): HomeActivity {
        MeetingSdkHost.signIn("alice", "alice123")
        // themeReady and the answered self action both come before the activity is built, so the
        // home page starts with the theme and the user's state in place.
        MeetingSdkHost.themeReady()
        // the home view model's "self" (action 3): the signed-in user's state as the core holds it
        MeetingCore.answerAction(8, 3, Variant.ofMap("auth_state" to 2, "auth_type" to 0,
            "app_uid" to MucSdk.uid(), "app_id" to "1400"))
        val app = RuntimeEnvironment.getApplication()
        // An explicit intent naming the class, with no route data, matching how the home page is
        // opened by class.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        idle()
        return home
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun homeListsTheCoresMeetingsAndSendsATappedOne() {
        val home = home()
        // the page draws its own header: the window has no action bar
        assertNull(home.supportActionBar)
        // an authorised user: the SDK keys its crash reports and settings by app id and uid
        assertEquals("1400_${MucSdk.uid()}", home.getAppSettings().getString("user_id", null))

        val list = home.findViewById<HomeMeetingListView>(R.id.meetingListView)
        val ref = list.getViewModel().nativeRef
        assertEquals(12, MeetingCore.viewModelType(ref))
        // State 4 carries the whole meeting list; its single meeting has id 7, which the tap below
        // must send back as the handle argument.
        MeetingCore.pushState(ref, Variant.ofMap("state" to 4, "data" to Variant.ofMap("meeting_list" to Variant.ofList(listOf(
            Variant.ofMap("meeting_id" to 7L, "subject" to "Weekly sync", "formatted_meeting_code" to "800 000 001",
                "begin_time" to 1_800_000_000L, "end_time" to 1_800_003_600L, "week" to "Fri",
                "mobile_delete_title" to "Remove", "mobile_delete_type" to 0, "meeting_type" to 0,
                "meeting_type_text_visible" to false, "meeting_type_text" to "",
                "action_menu" to Variant.ofMap("default_visible" to true, "items" to Variant.ofList(listOf(
                    Variant.ofMap("enabled" to true, "title" to "Join"))))))))))
        val rows = list.findViewById<RecyclerView>(R.id.rvMeetingList)
        // A RecyclerView creates no view holders until it is measured and laid out, so the list
        // gets an exact 1080 by 1920 size; otherwise findViewHolderForAdapterPosition returns null
        // and !! fails.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Weekly sync", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("800 000 001", row.findViewById<TextView>(R.id.tvNumber).text.toString())

        row.findViewById<View>(R.id.wmCardView).performClick()
        // The tap is handled as id 0 on the list's ref, with the bare meeting id as its argument
        // rather than a map.
        assertEquals(7L, MeetingCore.calls("handle").last { it.ref == ref && it.id == 0 }.params!!.asInteger())

        // the core opens the meeting's detail page; a touch on its QR code row and on its invite
        // row goes to the core
        val detail = MeetingSdkHost.openedPage("schedule_meeting", "wemeet://page/premeeting/meetinginfo", Variant.ofMap("meeting_id" to 7L))
        // The detail view's id comes from the schedule-meeting module's own R class, not the
        // SDK's.
        val info = detail.findViewById<MeetingInfoView>(com.tencent.wemeet.module.schedulemeeting.R.id.viewMeetingDetailInfo)
        val infoRef = info.getViewModel().nativeRef
        // first, not last: the detail page's opening handle call with id 1 carries the meeting id
        // passed in the route.
        assertEquals(7L, MeetingCore.calls("handle").first { it.ref == infoRef && it.id == 1 }.params!!.asMap().getInteger("meeting_id"))
        // Each listed label key maps to an empty string, so the pushed map holds all of them while
        // only the QR code and member labels carry text.
        val labels = ("text_expand_members text_fold_members text_title text_meeting_code text_meeting_pw text_meeting_pstn_pw " +
            "text_meeting_pstn text_meeting_sponsor text_meeting_enroll_count text_meeting_location text_meeting_docs " +
            "text_meeting_member_limit text_join_meeting text_dial_on_location vote_label text_meeting_live_title " +
            "text_meeting_room_address text_meeting_room_schedule_closed text_appointed_host").split(" ").map { it to "" }
        MeetingCore.pushProperty(infoRef, 260413, Variant.ofMap(*labels.toTypedArray(),
            "text_meeting_qr_code" to "Meeting QR code", "text_meeting_member" to "Members"))
        MeetingCore.pushProperty(infoRef, 260420, Variant.ofMap("left_title" to "Invite to a group chat", "right_button_title" to "Create"))
        idle()
        // Each tap is checked against the newest handle call on the detail ref: 22 for the QR code
        // row, then 26 for the invite row.
        OnScreen.tap(info.binding.clMeetingQrCode)
        assertEquals(22, MeetingCore.calls("handle").last { it.ref == infoRef }.id)
        OnScreen.tap(info.binding.clInviteExternalMember)
        assertEquals(26, MeetingCore.calls("handle").last { it.ref == infoRef }.id)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun aMeetingsStateColourGoesWithTheListTheCoreSendsNext() {
        val list = home().findViewById<HomeMeetingListView>(R.id.meetingListView)
        val rows = list.findViewById<RecyclerView>(R.id.rvMeetingList)
        // the core's list three times: the meeting's state without a colour, in red, again without
        val colours = listOf("", "#FFFF0000", "").map { colour ->
            MeetingCore.pushState(list.getViewModel().nativeRef, Variant.ofMap("state" to 4, "data" to Variant.ofMap("meeting_list" to Variant.ofList(listOf(
                Variant.ofMap("meeting_id" to 7L, "subject" to "Weekly sync", "formatted_meeting_code" to "800 000 001",
                    "begin_time" to 1_800_000_000L, "end_time" to 1_800_003_600L, "week" to "Fri", "mobile_delete_title" to "Remove",
                    "mobile_delete_type" to 0, "meeting_type" to 0, "meeting_type_text_visible" to false, "meeting_type_text" to "",
                    "state_text" to "Started", "state_text_color" to colour))))))
            // Each pass measures and lays out the list again, so the row shows the state just
            // pushed before its text colour is read.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvState).currentTextColor
        }
        // 0xFFFF0000 does not fit an Int, so toInt() turns the opaque red into the signed value
        // that currentTextColor returns.
        assertEquals(0xFFFF0000.toInt(), colours[1])
        // After red, an empty colour must bring back the first pass's colour instead of keeping
        // red.
        assertEquals(colours[0], colours[2])
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun avatarOpensTheProfileAndHistoryAsksTheCore() {
        val home = home()
        val app = RuntimeEnvironment.getApplication()
        // the core's menu bar: the user's avatar and name, the scan button, the history link; at
        // phone size its texts and buttons lie apart
        val homeRef = home.meetingContainer.getViewModel().nativeRef
        MeetingCore.pushProperty(homeRef, 480221, Variant.ofMap("enable_profile" to true, "can_go_back" to false))
        MeetingCore.pushProperty(homeRef, 480202, Variant.ofMap("nick_name" to "Alice", "nick_name_color" to "#FF1C2A3F",
            "nick_name_can_click" to true, "phone" to "138 0000 0000"))
        MeetingCore.pushProperty(homeRef, 480213, Variant.ofBoolean(true))
        MeetingCore.pushProperty(homeRef, 480209, Variant.ofMap("visible" to true, "title" to "History"))
        idle()
        // The NATIVE graphics mode set on this test gives the texts measured widths for this
        // layout check.
        OnScreen.assertApart(home.window.decorView)
        home.findViewById<View>(R.id.ivHomeAvatar).performClick()
        // nextStartedActivity is read once, because a second read returns the next intent or null;
        // the intent is kept to build the profile page.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, started.component!!.className)
        // the profile page: its view model asks the core for the profile, its logout goes to the core
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, started).setup().get()
        idle()
        val profileRef = profile.findViewById<ProfileView>(R.id.profileView).getViewModel().nativeRef
        assertEquals(44, MeetingCore.viewModelType(profileRef))
        // The profile view model's first handle call on its ref is id 0, sent while the page sets
        // up.
        assertEquals(0, MeetingCore.calls("handle").first { it.ref == profileRef }.id)
        // the core's profile of a user without a personal meeting code (nor header or card)
        MeetingCore.pushProperty(profileRef, 442100, Variant.ofMap("logout_btn" to Variant.ofMap("title" to "Sign out"),
            "practice_center_list" to Variant.ofList(), "list" to Variant.ofList()))
        // Read without idling, so the logout title must be applied on the push itself.
        assertEquals("Sign out", profile.findViewById<TextView>(R.id.btnProfileLogout).text.toString())
        profile.findViewById<View>(R.id.btnProfileLogout).performClick()
        assertEquals(14, MeetingCore.calls("handle").last { it.ref == profileRef }.id)

        // the nickname: the core opens its page, which saves only a name that isn't empty
        profile.findViewById<View>(R.id.tvProfileNickname).performClick()
        assertEquals(16, MeetingCore.calls("handle").last { it.ref == profileRef }.id)
        // openedPage returns the page for the app module's nickname route; the cast fails if
        // another activity is built.
        val nicknamePage = MeetingSdkHost.openedPage("app", "wemeet://page/profile/nickname") as ProfileNickNameActivity
        val nickname = nicknamePage.findViewById<ProfileNickNameView>(R.id.profileNickNameView)
        val nicknameRef = nickname.getViewModel().nativeRef
        assertEquals(46, MeetingCore.viewModelType(nicknameRef))
        MeetingCore.pushProperty(nicknameRef, 441900, Variant.ofMap("header_title" to "Name", "name_title" to "",
            "nick_name" to "", "nick_name_gray_tips" to "Your name", "button" to Variant.ofMap("title" to "Save")))
        idle()
        // Save starts disabled while the pushed nick_name is empty; typing Bob enables it, and the
        // click then sends handle id 1 with the typed name.
        assertEquals(false, nickname.binding.btnSaveAccountName.isEnabled)
        nickname.binding.etAccountName.setText("Bob")
        nickname.binding.btnSaveAccountName.performClick()
        val saved = MeetingCore.calls("handle").last { it.ref == nicknameRef }
        assertEquals(1, saved.id)
        assertEquals("Bob", saved.params!!.asMap().getString("nick_name"))
        // State 1 from the core is what finishes the nickname page.
        MeetingCore.pushState(nicknameRef, Variant.ofMap("state" to 1))
        idle()
        assertEquals(true, nicknamePage.isFinishing)
        // Finished by hand, since nothing else here closes the profile page before the history tap
        // on the home page.
        profile.finish()

        idle()
        val list = home.findViewById<HomeMeetingListView>(R.id.meetingListView).getViewModel().nativeRef
        home.findViewById<View>(R.id.tvHistoryMeeting).performClick()
        // The history link goes to the meeting list's ref, not the home container's, as handle id
        // 4.
        assertEquals(4, MeetingCore.calls("handle").last { it.ref == list }.id)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun aLongPressOnTheProfileNameOpensNoProfileAction() {
        val home = home()
        MeetingCore.pushProperty(home.meetingContainer.getViewModel().nativeRef, 480221, Variant.ofMap("enable_profile" to true, "can_go_back" to false))
        idle()
        // Only enable_profile is pushed here; the avatar tap opens the profile as in the previous
        // test.
        home.findViewById<View>(R.id.ivHomeAvatar).performClick()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        idle()
        val ref = profile.findViewById<ProfileView>(R.id.profileView).getViewModel().nativeRef
        MeetingCore.pushProperty(ref, 442100, Variant.ofMap("header" to Variant.ofMap("nick_name" to "Alice", "nick_name_color" to "#FF1C2A3F",
            "nick_name_can_click" to true, "can_click" to true, "corp_name_visible" to false, "corp_name" to "", "corp_name_color" to "#FF1C2A3F",
            "pay_tag_visible" to false, "pay_tag" to 0), "practice_center_list" to Variant.ofList(), "list" to Variant.ofList()))
        idle()
        // the user holds the name row past the long-press time (the copy menu) and lifts the finger
        val rect = Rect().also { profile.findViewById<View>(R.id.clProfileNameItem).getGlobalVisibleRect(it) }
        val time = SystemClock.uptimeMillis()
        profile.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The up event keeps the down event's time, so both belong to one gesture.
        profile.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0))
        idle()
        // count, not any: there must be zero id-1 calls on the profile ref, so neither the press
        // nor the lift may send one.
        assertEquals(0, MeetingCore.calls("handle").count { it.ref == ref && it.id == 1 })
    }

    @Test
    fun scanButtonOpensTheScanPageWhichSendsThePickedPicturesCode() {
        val home = home()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // homeRef is read before the tap, so the last handle call on it can be checked right
        // after.
        val homeRef = home.meetingContainer.getViewModel().nativeRef
        home.findViewById<View>(R.id.btnScan).performClick()
        // The scan button sends handle id 21 on the home container's ref; the scan page appears
        // only when the core opens its route.
        assertEquals(21, MeetingCore.calls("handle").last { it.ref == homeRef }.id)

        // the core opens the scan page
        val scan = MeetingSdkHost.openedPage("app", "wemeet://page/scan") as ScanActivity
        val scanView = scan.findViewById<View>(R.id.scan_view)
        val scanRef = (scanView as com.tencent.wemeet.sdk.qrscan.ScanMVVMView).getViewModel().nativeRef
        // Model type 145 confirms the scan view is bound to its own view model, whose ref receives
        // the decoded code.
        assertEquals(145, MeetingCore.viewModelType(scanRef))

        // the gallery button: the picker's picture holds a code, which QBar reads
        scanView.findViewById<View>(com.tencent.scanlib.R.id.gallery).performClick()
        idle()
        // The gallery button starts a pick for result; its request intent is kept so the result
        // can be delivered back to that same request.
        val pick = shadowOf(scan).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A blank 20 by 10 picture in the cache dir; the decoded text comes from the result queued
        // in QBar, not from its pixels.
        val picture = File(app.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // reset clears results queued earlier, so the one queued next is what the picture decodes
        // to.
        QBar.reset()
        QBar.queueResult(QBar.QBarResult(1, "QR_CODE", "wemeet://page/join?code=800000001"), QbarNative.QBarCodeDetectInfo())
        // receiveResult hands the file URI to the scan page as the picker's answer; the code
        // reaches the core later, so until polls for the handle call instead of asserting at once.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        until("the picture's code at the core") {
            MeetingCore.calls("handle").any { it.ref == scanRef && it.id == 855157 }
        }
        // The text arrives under ScanQrcodeVerifyQrcodeFields_kStringText exactly as QBar returned
        // it, with no change.
        val sent = MeetingCore.calls("handle").last { it.ref == scanRef && it.id == 855157 }.params!!.asMap()
        assertEquals("wemeet://page/join?code=800000001", sent.getString("ScanQrcodeVerifyQrcodeFields_kStringText"))
    }
}
