package com.tencent.wemeet.sdk.wmp

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.branoro.StartExample
import com.drarezo.meeting.MeetingSdkHost
import com.drarezo.meeting.MeetingSdkHost.until
import com.drarezo.muc.api.MucSdk
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

/**
 * From the messenger's start: after the SDK's launch, a headset plugged in, the network lost
 * and the app going to the background and back reach the core through PlatformExt. The launch
 * registers its listeners once a process, so this test's SDK process starts afresh (a sandbox of
 * its own).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS, PlatformBridgeTest.OWN_PROCESS])
class PlatformBridgeTest {

    companion object {
        const val OWN_PROCESS = "com.tencent.wemeet.sdk.wmp.bridgeprocess"
    }

    @After
    fun tearDown() {
        MeetingSdkHost.stop()
    }

    private fun reportsAfter(n: Int) = ShadowPlatformExt.getReports().drop(n)

    @Test
    fun headsetNetworkAndBackgroundReachTheCore() {
        val app = RuntimeEnvironment.getApplication()
        // signed in as the login screen does: the launcher's path would leave its screens started,
        // and the app's background is its last started screen stopping
        StartExample.HostApplication.server.addUser("alice", "pw", "10001", "Alice")
        MeetingSdkHost.sdkStartedAt {
            MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst())
        }
        until("the launch's listeners") {
            shadowOf(app).registeredReceivers.any { it.broadcastReceiver is PlatformExt.HeadsetPlugReceiver }
        }

        var n = ShadowPlatformExt.getReports().size
        app.sendBroadcast(Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1))
        until("the headset report") { "headset:true" in reportsAfter(n) }

        n = ShadowPlatformExt.getReports().size
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        until("the network report") { reportsAfter(n).any { it.startsWith("network:") && it.endsWith(":false") } }

        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        n = ShadowPlatformExt.getReports().size
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        until("the pause report") { "pause" in reportsAfter(n) }
        n = ShadowPlatformExt.getReports().size
        screen.start().resume()
        until("the resume report") { "resume" in reportsAfter(n) }
    }
}
