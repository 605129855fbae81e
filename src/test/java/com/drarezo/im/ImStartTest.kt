/*
 * Starts the application the way a fresh process would and checks that a password login connects
 * the IM client as that user and that logout disconnects it. The stub's HTTP base URL and IM port
 * are written to the default MMKV, where the app reads its host settings. The MucSdk, StickerCore
 * and MucDbHelper singletons are cleared and MucHelper is released, so onCreate builds them again
 * for this server. The login result is then handed to MucSdk's result handler, after which the IM
 * client must reach LOGIN_SUCCESS with one channel on the server, and logout must bring it back to
 * DISCONNECT with none.
 */
package com.drarezo.im

import android.os.Looper
import com.branoro.ConnectApplication
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.im.core.ConnectManager
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.ConnectStubServer
import java.time.Duration

/** From the application's start: login connects the IM channel as the user, logout closes it. */
@RunWith(RobolectricTestRunner::class)
class ImStartTest {

    /**
     * The server is started when the instance is created, and JUnit creates one instance per test.
     */
    private val server = ConnectStubServer.start()

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    /**
     * The deadline is fixed at 20 s. The failure message reports the status, the connecting
     * username and the last connect time to show where the login stalled.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (!cond()) {
            if (System.nanoTime() > end) throw AssertionError("condition not met: status ${MIMClient.getStatus()}, " +
                "connecting as ${ConnectManager.getInstance().option?.username}, last connect at ${ConnectUtil.lastThrottleTimeMill}")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loginConnectsImAndLogoutDisconnects() {
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        // the host settings as PocSettingActivity saves them, then the process starts
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        MMKVExtension.defaultMMKV().putString("poc_im_msg_port", server.imPort().toString())
        MucSdk.INSTANCE = null
        StickerCore.sInstance = null
        // The helper field is private and static, so it is reached by reflection and set to null
        // with a null receiver.
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        dropEarlierApplicationsImListeners()
        // The debounce timestamp is reset and the fake clock moved 2 s, so the connect made during
        // login is not dropped as too close to an earlier one.
        ConnectUtil.lastThrottleTimeMill = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ConnectApplication.getInstance().onCreate()

        // blockingFirst blocks until the login emits its first result.
        val result = MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst()
        // The test then waits for the IM status, so the connect is expected to follow from
        // handling this login result.
        MucSdk.getInstance().handlerResultListener(result)
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        assertEquals("zhangsan", MIMClient.getUsername())
        // Exactly one channel on the server confirms that a single IM connection was made.
        assertEquals(1, server.online("zhangsan").size)
        assertTrue(StickerCore.getInstance().userId == "zhangsan")

        MucSdk.getInstance().logout()
        // Both conditions are needed: the client status and the server's view of the channel.
        waitFor { MIMClient.getStatus() == StatusCode.DISCONNECT && server.online("zhangsan").isEmpty() }
    }
}
