package com.drarezo.meeting

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.os.Process
import com.branoro.FromStart
import com.branoro.StartExample
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.os.getCurrentProcessName
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.ipc.WeMeetService
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess

/**
 * The device's part for the meeting SDK started from the messenger: ConnectApplication
 * on a device whose host settings point at the stub server (StartExample.HostApplication) and which
 * binds the SDK's `:wemeet` service as the system binds a manifest service: the connection gets the
 * binder the service's onBind returns. The service's process outlives a start of the messenger, so
 * its binder is made once. A device tells a connection of a disconnect only when the service's
 * process dies, not when the connection is unbound (Robolectric's default does): that is turned off.
 *
 * The tests that use it run in a sandbox of their own, as the SDK runs in a process of its own
 * (its launch, loaded modules and sign-in last as long as that process): see [SDK_PROCESS].
 */
object MeetingSdkHost {

    /**
     * Put in `@Config(instrumentedPackages = ...)`: a package with no classes, only so that
     * Robolectric keys these tests' sandbox apart from the other tests'.
     */
    const val SDK_PROCESS = "com.drarezo.meeting.sdkprocess"

    private var binder: IBinder? = null

    fun serveWemeetService(app: Application) {
        val component = ComponentName(app, WeMeetService::class.java.name)
        val intent = Intent().setComponent(component)
        val service = binder ?: Robolectric.buildService(WeMeetService::class.java, intent).create().get()
            .onBind(intent).also { binder = it }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
    }

    /**
     * The messenger's main process as the device lists it: a process whose command line is the
     * package name (what `AppUtil.getProcess` reads from /proc/<pid>/cmdline), played by a child
     * process so named; Process.myPid() answers its pid.
     */
    private var mainProcess: java.lang.Process? = null

    private fun mainProcessPid(app: Application): Int {
        val process = mainProcess ?: ProcessBuilder("bash", "-c", "exec -a '${app.packageName}' cat").start().also { child ->
            mainProcess = child
            Runtime.getRuntime().addShutdownHook(Thread { child.destroy() })
        }
        return process.pid().toInt()
    }

    /**
     * The SDK's process starts its application: TMSDK's set-up for a process named `<package>:wemeet`
     * (activity stack, module base, launch executor), as that process's Application.onCreate runs it.
     */
    private fun startSdkProcess(app: Application) {
        val hostName = getCurrentProcessName.mValue
        getCurrentProcessName.mValue = app.packageName + ":wemeet"
        try {
            TMSDK.initOnApplicationCreate(app)
        } finally {
            getCurrentProcessName.mValue = hostName
        }
    }

    open class App : StartExample.HostApplication() {
        override fun onCreate() {
            // a fresh messenger process: the SDK's globals take this application
            AppGlobals::class.java.getDeclaredField("mApplication").apply { isAccessible = true }.set(AppGlobals, null)
            ShadowProcess.setPid(mainProcessPid(this))
            // The process table lists this pid as the SDK's process: the SDK's own code (its
            // binder) runs here and logs locally, as in its process on a device. Listed as the
            // main process, each of the binder's log lines would go back to it as a remote call.
            shadowOf(getSystemService(ActivityManager::class.java)).setProcesses(listOf(
                ActivityManager.RunningAppProcessInfo("$packageName:wemeet", Process.myPid(), arrayOf(packageName))))
            startSdkProcess(this)
            serveWemeetService(this)
            super.onCreate()
        }
    }

    /** The messenger's process ends: what its start registered on the process-wide event bus goes with it. */
    fun stop() {
        if (EventBus.getDefault().isRegistered(MeetingTool)) EventBus.getDefault().unregister(MeetingTool)
        com.drarezo.im.disconnectIm()
        StartExample.HostApplication.server.stop()
    }

    /**
     * Signs [account] in to the messenger from the launcher ([FromStart.signIn]; the login screen
     * takes passwords of 4 characters or more); the SDK starts: [sdkStartedAt].
     */
    fun signIn(account: String, password: String) = sdkStartedAt { FromStart.signIn(account, password) }

    /**
     * [signIn] signs the user in; the messenger starts the SDK for them at the sign-in
     * (ConnectApplication.initMeetingSdk), and the core accepts its initialisation and the SSO sign-in.
     */
    fun <T> sdkStartedAt(signIn: () -> T): T {
        val inits = tmSdkCalls(3, 0).size
        val logins = tmSdkCalls(0, 0).size
        val signedIn = signIn()
        until("the SDK's initialisation in the core") { tmSdkCalls(3, 0).size > inits }
        coreAnswers(3, 0, "code" to 0, "msg" to "")
        until("the SSO sign-in") { tmSdkCalls(0, 0).size > logins }
        coreAnswers(0, 0, "code" to 0, "msg" to "")
        coreAnswers(0, 2, "is_logged_in" to true)
        return signedIn
    }

    /** The calls of function [func] to service [type] of the SDK's tm_sdk module the core received. */
    fun tmSdkCalls(type: Int, func: Int): List<MeetingCore.Call> {
        val ref = runCatching { MeetingCore.serviceRef("tm_sdk", type) }.getOrNull() ?: return emptyList()
        return MeetingCore.calls("call").filter { it.ref == ref && it.id == func }
    }

    /** The core raises [event] of service [type] of the tm_sdk module. */
    fun coreAnswers(type: Int, event: Int, vararg values: Pair<String, Any>) {
        MeetingCore.raiseEvent(MeetingCore.serviceRef("tm_sdk", type), event, Variant.ofMap(*values))
        // the SDK's answers reach the messenger through the main thread
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The core's themes (the app module's ui kit service, type 19): a light theme, ready. */
    fun themeReady() {
        MeetingCore.answer(19, 1, Variant.ofMap(
            "current" to "light",
            "themes" to Variant.ofList(listOf(Variant.ofMap("id" to "light", "name" to "Light")))
        ))
        MeetingCore.raiseEvent(MeetingCore.serviceRef("app", 19), 0, Variant.ofMap("result" to true))
        until("the theme") { true }
    }

    /** alice signed in from the launcher (which starts the SDK); the core opens [path] of [module]: the page started. */
    fun signedInPage(module: String, path: String, params: Variant.Map = Variant.newMap()): Activity {
        signIn("alice", "alice123")
        themeReady()
        return openedPage(module, path, params)
    }

    /** The core opens [path] of [module]: the page started. */
    fun openedPage(module: String, path: String, params: Variant.Map = Variant.newMap()): Activity {
        MeetingCore.raiseEvent(MeetingCore.serviceRef(module, ModuleRuntime.ROUTER_SERVICE_TYPE),
            ModuleRuntime.ROUTER_EVENT_OPEN_PAGE, Variant.ofMap("path" to path, "params" to params))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val page = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(page, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Lets the main looper, the SDK's threads and the server work until [done] holds (at most 30 s). */
    fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
