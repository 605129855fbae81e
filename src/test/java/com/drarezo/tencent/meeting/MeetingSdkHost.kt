package com.drarezo.tencent.meeting

import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import com.branoro.StartExample
import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.MeetingTool
import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry
import com.tencent.wemeet.tmsdk.ipc.WeMeetService
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wemeet.tmsdk.util.HandlerThreadEx
import com.tencent.wemeet.tmsdk.util.TMState
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * The host's part for the meeting SDK under Robolectric: the SDK's service (its own process on a
 * device, alive across the app's screens) is bound as the system binds a manifest service, and the
 * core has loaded the SDK module and its common part. The messenger's meeting singletons start as
 * in a fresh process.
 */
object MeetingSdkHost {
    const val ACCOUNT = 0
    const val PRE_MEETING = 1
    const val COMMON = 3

    /** The SDK service's binder: its process outlives one test, as it outlives the app's screens. */
    private var serviceBinder: IBinder? = null
    private var namedProcess: Process? = null

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // as on a device, unbinding does not call the connection back as disconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        MeetingCore.reset()
        MeetingCore.appCommonLoaded()
        if (runCatching { ModuleRuntimeRegistry.getOrThrow(TmSdkModuleRuntime.moduleName) }.isFailure) {
            MeetingCore.loadModule(TmSdkModuleRuntime)
        }
        val binder = serviceBinder
            ?: Robolectric.buildService(WeMeetService::class.java).create().get().onBind(Intent()).also { serviceBinder = it }
        val component = ComponentName(app, WeMeetService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        // the bind the app made as it started is answered
        if (WeMeetServiceHost.remoteService == null) {
            WeMeetServiceHost.onServiceConnected(component, binder)
        }
        // earlier runs in this JVM may still be waiting for a service in the host's one invoker
        // thread (their binds went unanswered): let them finish before this run starts
        val invoker = WeMeetServiceHost::class.java.getDeclaredField("requestCenter").apply { isAccessible = true }
            .get(WeMeetServiceHost) as HandlerThreadEx
        val drained = CountDownLatch(1)
        invoker.handler.post { drained.countDown() }
        waitFor { drained.count == 0L && WeMeetServiceHost.remoteService != null }
        shadowOf(Looper.getMainLooper()).idle()
        check(WeMeetServiceHost.remoteService != null)

        // a fresh app process: no meeting-service client of an earlier run, not signed in
        TencentMeetingSdk::class.java.getDeclaredField("mMeetingClient").apply { isAccessible = true }.set(null, null)
        MeetingSdk.loginSuccess = false
        TMState.reset()
    }

    /** This JVM as the app's main process: on a device that process is named by the package. */
    fun nameProcess(name: String) {
        val process = ProcessBuilder("bash", "-c", "exec -a '$name' cat").start()
        namedProcess = process
        val cmdline = File("/proc/${process.pid()}/cmdline")
        val end = System.nanoTime() + 5_000_000_000
        while (runCatching { cmdline.readText().trim { it <= ' ' } }.getOrNull() != name && System.nanoTime() < end) {
            Thread.sleep(10)
        }
        ShadowProcess.setPid(process.pid().toInt())
    }

    /** The main process's meeting tool leaves the shared event bus with the process. */
    fun stopMainProcess() {
        EventBus.getDefault().let { if (it.isRegistered(MeetingTool)) it.unregister(MeetingTool) }
        namedProcess?.destroy()
        namedProcess = null
    }

    fun ref(type: Int): Long = MeetingCore.serviceRef(TmSdkModuleRuntime.moduleName, type)

    /** The [nth] call of function [func] of the SDK module's service [type], once the core has it. */
    fun awaitCall(type: Int, func: Int, nth: Int = 1): Variant.Map {
        var found: Variant.Map? = null
        waitFor(orElse = { throw AssertionError("no call $func #$nth of service $type in ${MeetingCore.calls("call")}") }) {
            val calls = MeetingCore.calls("call").filter { it.ref == ref(type) && it.id == func }
            found = calls.getOrNull(nth - 1)?.params?.asMap()
            found != null
        }
        return found ?: throw AssertionError("no call $func of service $type in ${MeetingCore.calls()}")
    }

    fun waitFor(orElse: () -> Unit = { throw AssertionError("condition not met") }, cond: () -> Boolean) {
        val end = System.nanoTime() + 60_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.nanoTime() > end) orElse()
            Thread.sleep(20)
        }
    }

    /** ConnectApplication started as the app's main process. */
    class MainProcessApplication : StartExample.HostApplication() {
        override fun onCreate() {
            nameProcess(packageName)
            super.onCreate()
        }
    }
}
