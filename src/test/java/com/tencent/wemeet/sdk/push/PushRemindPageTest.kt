/*
 * Drives the reminder page through MeetingCore. setUp resets the core, loads the app module
 * runtime and starts the session once, and tearDown unloads the runtime. The route helper
 * subscribes to the router's open-page event, navigates, and turns the one emitted page map into
 * an intent. The test pushes properties into the page's view model through the core and clicks its
 * views. It then finds the core's recorded handle calls by view-model ref and action id.
 */
package com.tencent.wemeet.sdk.push

import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.WemeetSession
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.modules.AppModuleRuntime
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The meeting reminder page opened by the core's route shows the reminded meeting; "join"
 * hands the core the chosen toggles; a second reminder for the open page goes to the core too.
 */
@RunWith(RobolectricTestRunner::class)
class PushRemindPageTest {

    @Before
    fun setUp() {
        MeetingCore.reset()
        MeetingCore.loadModule(AppModuleRuntime)
        MeetingCore.appCommonLoaded()
        // Starts the session only when it isn't already registered on the default EventBus, so
        // repeated setUp calls don't register it twice.
        if (!EventBus.getDefault().isRegistered(WemeetSession)) WemeetSession.initSession()
        idle()
    }

    @After
    fun tearDown() {
        AppModuleRuntime.onModuleUnloaded()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun route(path: String, params: Variant.Map): Intent {
        val pages = ArrayList<Variant.Map>()
        // The subscriber is added before navigate so the open-page event is caught, and single()
        // fails if the route opens no page or more than one.
        AppModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        AppModuleRuntime.routerService.navigate(path, params)
        return AppModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
    }

    @Test
    fun reminderPageJoinsWithTheChosenToggles() {
        // The page is launched from the intent the router produced, the same way a routed open
        // would start it.
        val controller = Robolectric.buildActivity(PushRemindActivity::class.java,
            route("wemeet://page/push_remind", Variant.ofMap("meeting_id" to "5"))).setup()
        idle()
        val view = controller.get().findViewById<JoinFromNotificationView>(R.id.appPushView)
        val ref = view.getViewModel().nativeRef
        assertEquals(111, MeetingCore.viewModelType(ref))

        // The button text and row count checked below come only from these three pushes through
        // the core, not from anything the page sets itself.
        MeetingCore.pushProperty(ref, JoinFromNotificationView.PROP_UI_DATA, Variant.ofMap(
            "title" to "Weekly sync starts in 5 minutes", "join_text" to "Join", "not_join_text" to "Not now",
            "mic_text" to "Microphone", "camera_text" to "Camera", "speaker_text" to "Speaker"))
        MeetingCore.pushProperty(ref, JoinFromNotificationView.PROP_SWITCHES, Variant.ofMap(
            "mic_on" to true, "camera_on" to true, "speaker_on" to true))
        MeetingCore.pushProperty(ref, JoinFromNotificationView.PROP_MEETING_DATE, Variant.ofList(
            Variant.ofMap("title" to "Time", "content" to "10:00-11:00"),
            Variant.ofMap("title" to "Meeting ID", "content" to "123 456 789")))
        assertEquals("Join", view.binding.btnJoinMeeting.text.toString())
        // Two rows, because the meeting-date list pushed above holds two maps.
        assertEquals(2, view.binding.rvMeetingDate.adapter!!.itemCount)

        // the camera turned off, then "join": the core gets the toggles as chosen
        view.binding.cbCamera.performClick()
        // The join params carry each toggle's state at click time: the mic stays true as pushed,
        // and the camera is false after its click.
        view.binding.btnJoinMeeting.performClick()
        // last picks the newest handle call for this view model with the join id, so any earlier
        // calls don't affect the check.
        val join = MeetingCore.calls("handle").last { it.ref == ref && it.id == JoinFromNotificationView.ACTION_JOIN }.params.asMap()
        assertTrue(join.getBoolean("mic_on"))
        assertFalse(join.getBoolean("camera_on"))

        // a newer reminder for the open page: its router parameters go to the core
        controller.newIntent(route("wemeet://page/push_remind", Variant.ofMap("meeting_id" to "6")))
        // newIntent reaches the same open page and view model, so the router-data call is matched
        // by the same ref and carries meeting id 6 from the second route.
        val data = MeetingCore.calls("handle").last { it.ref == ref && it.id == JoinFromNotificationView.ACTION_ROUTER_DATA }
        assertEquals("6", data.params.asMap().getString("meeting_id"))
    }
}
