package com.tencent.wemeet.sdk.push

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.branoro.StartExample
import com.drarezo.meeting.MeetingSdkHost
import com.drarezo.meeting.MeetingSdkHost.until
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.event.ExternalLinkSchemeParseSuccessfulEvent
import com.tencent.wemeet.sdk.splash.SplashActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the messenger's start: the push service opens a clicked notification's uri; the
 * sdk's start page takes the wemeet scheme and hands the link to the core, whose parse of it opens
 * the page it names (the meeting reminder).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class PushClickTest {

    @After
    fun tearDown() {
        MeetingSdkHost.stop()
        EventBus.getDefault().removeStickyEvent(ExternalLinkSchemeParseSuccessfulEvent::class.java)
    }

    @Test
    fun clickedNotificationOpensThePageItsLinkNames() {
        val app = RuntimeEnvironment.getApplication()
        MeetingSdkHost.signIn("alice", "alice123")
        MeetingSdkHost.themeReady()

        val link = "wemeet://page/push_remind?type=1&display_type=2&remove_flag=1"
        val click = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val page = app.packageManager.resolveActivity(click, 0)!!.activityInfo.name
        assertEquals(SplashActivity::class.java.name, page)
        Robolectric.buildActivity(SplashActivity::class.java, click.setClassName(app, page)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val appVm = AppInitializer.applicationVm.nativeRef
        val sent = MeetingCore.calls("handle").last { it.ref == appVm && it.id == 6 }.params!!.asMap()
        assertEquals(link, sent.getString("scheme_url"))

        // the core's parse of the link (the app view model's scheme property)
        MeetingCore.pushProperty(appVm, 1879048206, Variant.ofMap("scheme_url" to "wemeet://page/push_remind", "meeting_id" to "5"))
        var started: Intent? = null
        until("the reminder page") {
            started = shadowOf(app).nextStartedActivity ?: started
            started?.component?.className == PushRemindActivity::class.java.name
        }
    }
}
