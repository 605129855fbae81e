/*
 * Robolectric tests, run under the SDK application that MeetingSdkHost supplies, that open
 * settings and about pages by module name and page URL through signedInPage. Each test reads the
 * page's view model ref and checks its type. It then pushes properties into that view model with
 * MeetingCore.pushProperty and checks the views. Last, it taps a view and checks the handle calls
 * recorded for that ref through actions. Tests run under the PHONE qualifier with native graphics
 * also call OnScreen.assertApart on the laid-out window once the main looper has run.
 */
package com.tencent.wemeet.module.settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branoro.OnScreen
import com.drarezo.meeting.MeetingSdkHost
import com.tencent.wemeet.module.misc.view.AppAboutsView
import com.tencent.wemeet.module.settings.activity.NetworkDetectorView
import com.tencent.wemeet.module.settings.activity.SettingActivity
import com.tencent.wemeet.module.settings.view.AllSettingRecyclerView
import com.tencent.wemeet.module.settings.view.UserListSettingRecyclerView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * From the messenger's start: the settings and about pages the core routes to in the settings and
 * misc modules (loaded by the SDK's start) get their view models, show what the core pushes and
 * send the user's taps back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class SettingsAndAboutTest {

    /**
     * Shuts the SDK host down after each test; each test opens its own page through signedInPage.
     */
    @After
    fun tearDown() {
        MeetingSdkHost.stop()
    }

    /**
     * Filters the recorded handle calls to one view model ref and one action id, so a test can
     * count them or take the only one; for example, actions(ref, 0).single() fails if a tap sent
     * zero or two such calls.
     */
    private fun actions(ref: Long, id: Int) = MeetingCore.calls("handle").filter { it.ref == ref && it.id == id }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun settingsListShowsTheCoreRows() {
        // signedInPage takes a module name and a page URL; this page must be a SettingActivity
        // with no support action bar.
        val activity = MeetingSdkHost.signedInPage("settings", "wemeet://page/setting")
        assertTrue(activity is SettingActivity)
        // the page draws its own header: the window has no action bar
        assertNull((activity as SettingActivity).supportActionBar)
        val list = activity.findViewById<UserListSettingRecyclerView>(R.id.ulsrNormalSetting)
        val ref = list.getViewModel().nativeRef
        // The list's view model must be of type 7 before any rows are pushed.
        assertEquals(7, MeetingCore.viewModelType(ref))

        // Pushes two rows to property 101004, a title row with id 100 and a switch row with id 0,
        // so the adapter must end with two items.
        MeetingCore.pushProperty(ref, 101004, Variant.ofList(
            Variant.ofMap("is_title" to true, "name" to "Meeting", "desc" to "", "checked" to false, "id" to 100),
            Variant.ofMap("is_switch" to true, "name" to "Turn on camera", "desc" to "", "checked" to false, "id" to 0)
        ))
        // the screen lays the rows out by itself
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.adapter!!.itemCount)
        OnScreen.assertApart(activity.window.decorView)
        // a tapped switch row goes to the core
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 is the switch row; its click must send exactly one handle action 0 whose
        // params carry that row's id 0.
        assertEquals(0, actions(ref, 0).single().params.asMap().getInt("id"))
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun aboutShowsVersionAndOpensTheTermsPage() {
        val activity = MeetingSdkHost.signedInPage("misc", "wemeet://page/profile/aboutus")
        // The about view must be the first child of the content frame; the cast fails the test if
        // anything else is there.
        val about = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as AppAboutsView
        val ref = about.getViewModel().nativeRef
        assertEquals(3, MeetingCore.viewModelType(ref))

        MeetingCore.pushProperty(ref, 480401, Variant.ofString("Copyright line"))
        MeetingCore.pushProperty(ref, 480400, Variant.ofMap(
            "feed_back" to Variant.ofMap("title" to "Feedback", "url" to "http://127.0.0.1/feedback"),
            "is_enable_feed_back" to true,
            "version_text" to "Version 3.0.105",
            "terms_service" to Variant.ofMap("title" to "Terms", "url" to "http://127.0.0.1/terms"),
            "privacy" to Variant.ofMap("title" to "Privacy", "url" to "http://127.0.0.1/privacy"),
            "and" to "and"
        ))
        // These texts are read right after the pushes, without idling the looper; with
        // is_enable_feed_back true, the list must hold one item.
        assertEquals("Copyright line", about.binding.tvCopyRightFirLine.text.toString())
        assertEquals("Version 3.0.105", about.binding.tvAppVersion.text.toString())
        assertEquals(1, about.binding.rvAboutItems.adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idle()
        OnScreen.assertApart(activity.window.decorView)

        val terms = activity.findViewById<TextView>(com.tencent.wemeet.module.misc.R.id.tvTermService)
        assertEquals("Terms", terms.text.toString())
        // Tapping the terms text must send one handle action 7 and start a
        // GestureUIWebViewActivity whose url extra is the terms url from the pushed map.
        terms.performClick()
        assertEquals(1, actions(ref, 7).size)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(GestureUIWebViewActivity::class.java.name, opened.component!!.className)
        assertEquals("http://127.0.0.1/terms", opened.getStringExtra("url"))
    }

    @Test
    fun aboutTakesALaterUpdateAfterFeedbackWasOff() {
        val activity = MeetingSdkHost.signedInPage("misc", "wemeet://page/profile/aboutus")
        val about = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as AppAboutsView
        val ref = about.getViewModel().nativeRef
        // Builds the same map each time except for is_enable_feed_back, so a change in the item
        // count comes from that flag alone.
        fun ui(feedback: Boolean) = Variant.ofMap(
            "feed_back" to Variant.ofMap("title" to "Feedback", "url" to "https://feedback.example"),
            "is_enable_feed_back" to feedback,
            "version_text" to "Version 3.0.105",
            "terms_service" to Variant.ofMap("title" to "Terms", "url" to "https://terms.example"),
            "privacy" to Variant.ofMap("title" to "Privacy", "url" to "https://privacy.example"),
            "and" to "and"
        )
        // With false the list is empty; the second push with true must bring the row back, so the
        // view has to apply every push, not only the first.
        MeetingCore.pushProperty(ref, 480400, ui(false))
        assertEquals(0, about.binding.rvAboutItems.adapter!!.itemCount)
        // the core turns feedback on later: the row comes back
        MeetingCore.pushProperty(ref, 480400, ui(true))
        assertEquals(1, about.binding.rvAboutItems.adapter!!.itemCount)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun networkDetectionStartsOnTheButton() {
        val activity = MeetingSdkHost.signedInPage("settings", "wemeet://page/network_detect")
        val view = activity.findViewById<NetworkDetectorView>(R.id.activityMeetingSetting)
        val ref = view.getViewModel().nativeRef
        // The detector view's type must be 8; the pushed title, desc and button_text fill the page
        // before assertApart runs over the window.
        assertEquals(8, MeetingCore.viewModelType(ref))
        MeetingCore.pushProperty(ref, 101701, Variant.ofMap("title" to "Network check", "desc" to "Checks the connection", "button_text" to "Start"))
        shadowOf(Looper.getMainLooper()).idle()
        OnScreen.assertApart(activity.window.decorView)
        // the user's touch on the button starts the check; the button waits for the result
        val begin = activity.findViewById<View>(R.id.btnBeginDetect)
        OnScreen.tap(begin)
        // One tap must send exactly one handle action 0 and leave the button disabled.
        assertEquals(1, actions(ref, 0).size)
        assertEquals(false, begin.isEnabled)
    }

    /** Action sheet: the in-meeting settings' option sheet the core asks for; the tapped option goes back. */
    @Test
    fun inMeetingSettingsOptionSheetSendsTheTappedOption() {
        val activity = MeetingSdkHost.signedInPage("settings", "wemeet://page/inmeeting/setting_for_mobile")
        val list = activity.findViewById<AllSettingRecyclerView>(R.id.allSetting)
        val ref = list.getViewModel().nativeRef
        // Pushing a two-option list to property 101105 on the all-settings list must bring up a
        // showing dialog once the looper has run.
        MeetingCore.pushProperty(ref, 101105, Variant.ofMap("list" to Variant.ofList(
            Variant.ofMap("wording" to "Everyone", "id" to 1), Variant.ofMap("wording" to "Only the host", "id" to 2))))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        fun texts(v: View): List<TextView> =
            if (v is TextView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        // single fails unless exactly one TextView in the dialog shows that text.
        val option = texts(sheet.window!!.decorView).single { it.text.toString() == "Only the host" }
        // Climbs from the option's text, itself included, to the nearest view with a click
        // listener; first throws if no view up to the root has one.
        generateSequence(option as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The tapped option must come back as exactly one handle action 2, carrying its id 2 and
        // the prop_type 101105 of the property that brought the sheet up.
        val chosen = actions(ref, 2).single().params.asMap()
        assertEquals(2, chosen.getInt("id"))
        assertEquals(101105, chosen.getInt("prop_type"))
    }
}
