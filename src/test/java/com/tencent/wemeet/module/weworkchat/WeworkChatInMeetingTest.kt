/*
 * Drives the chat toolbar button of the in-meeting screen against the scripted core: the core
 * pushes sign-in data and a title to the button's view model, a click sends action 1000, and a
 * pushed chat description makes the app start the chat app's launcher activity with a create-chat
 * request. setUp starts the screen host, loads the module, then points the process-wide sign-in
 * processor at an API built for this test's application. The test registers a fake launcher
 * package before opening the screen, so the final activity start has a target to resolve to.
 */
package com.tencent.wemeet.module.weworkchat

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import com.tencent.wemeet.module.weworkchat.modules.WeworkChatModuleRuntime
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.AuthService
import com.tencent.wemeet.sdk.auth.impl.WWLoginProcessor
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.actions
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.idle
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.WWCreateChatWithMsg
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * WeWork chat in the in-meeting screen: the toolbar's WeWork chat button asks the core for
 * the meeting's group chat; the chat the core describes is created in the WeWork app.
 */
@RunWith(RobolectricTestRunner::class)
class WeworkChatInMeetingTest {

    @Before
    fun setUp() {
        InMeetingScreenHost.start()
        MeetingCore.loadModule(WeworkChatModuleRuntime)
        // a fresh process: the sign-in processors (kept for the process) reach WeWork through this
        // test's application, not the first one of the sandbox
        val app = RuntimeEnvironment.getApplication()
        val processor = AuthService.getLoginMethod(AuthService.METHOD_WEWORK) as WWLoginProcessor
        // The field is private, hence reflection; registerApp is called with the sign-in scheme
        // before the API is stored, so the processor receives an already registered API object.
        WWLoginProcessor::class.java.getDeclaredField("mIWWXApi").apply { isAccessible = true }
            .set(processor, WWAPIFactory.createWWAPI(app).apply { registerApp(AuthConstants.AUTH_WEWORK_SCHEMA) })
    }

    @After
    fun tearDown() {
        // Unloading comes before stopping the host, the reverse of setUp's start-then-load order.
        WeworkChatModuleRuntime.onModuleUnloaded()
        InMeetingScreenHost.stop()
    }

    private fun ref(view: View) = (view as MVVMView<*>).getViewModel().nativeRef

    @Test
    fun chatButtonCreatesTheMeetingsGroupChatInWework() {
        val app = RuntimeEnvironment.getApplication()
        // the WeWork app on the device
        val wework = ComponentName("com.tencent.wework", "com.tencent.wework.LaunchActivity")
        // Two steps make the app resolvable: installPackage makes the package known, and the
        // activity with a MAIN/LAUNCHER filter gives the shadow package manager something for a
        // launch intent to match.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = wework.packageName
            applicationInfo = ApplicationInfo().apply { packageName = wework.packageName }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(wework)
        shadowOf(app.packageManager).addIntentFilterForActivity(wework,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val activity = InMeetingScreenHost.open()
        // The destructuring takes the first component of what placeInToolbar returns for this
        // module and extension id, here the chat button itself.
        val (button) = InMeetingScreenHost.placeInToolbar(activity, WeworkChatModuleRuntime to "extension:wework_chat")
        // Both properties are pushed before the looper is drained, so the button holds the session
        // values from 1005 and the title from 1000 before it is clicked.
        MeetingCore.pushProperty(ref(button), 1005, Variant.ofMap("wework_session_key" to "sk-1", "wework_open_userid" to "ou-alice"))
        MeetingCore.pushProperty(ref(button), 1000, Variant.ofMap("title" to "WeWork chat"))
        idle()
        button.performClick()
        // Comparing against a one-element list also fails if the click sent any action besides
        // 1000.
        assertEquals(listOf(1000), actions(ref(button)))

        // the core describes the chat to create
        MeetingCore.pushProperty(ref(button), 1003, Variant.ofMap(
            "wework_open_userid" to "ou-alice", "chat_name" to "Weekly",
            "open_userid_list" to Variant.ofList(Variant.ofString("ou-alice"), Variant.ofString("ou-bob")),
            "meeting_share_info" to Variant.ofMap("url" to "https://meeting.example/123456789")))
        idle()
        // nextStartedActivity takes the next start recorded by the shadow application; the
        // component must match the launcher activity registered above, and the "message" extra
        // must name the create-chat request class, so a start of any other activity or request
        // fails.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(wework, started.component)
        assertEquals(WWCreateChatWithMsg.Req::class.java.name, started.getStringExtra("message"))
    }
}
