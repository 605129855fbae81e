/*
 * Runs the real login and sticker flow against the test server held by the host application. The
 * test registers a user, logs in through MucSdk, waits for the IM client to report login success,
 * and then adds a sticker package. It waits until the server has seen a message with the sticker
 * change notice subtype. It then checks there is exactly one such message, sent from and to the
 * same user, whose JSON body sets favPacketChange to true. The IM connection and the server are
 * shut down after each test.
 */
package app.message.converter

import android.os.Looper
import com.branoro.StartExample
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.StatusCode
import com.drarezo.muc.api.MucSdk
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.StickerPackage
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A sticker package the user adds is told to the user's other ends as an IM notice in the
 * user's own chat (the listener ConnectApplication registers with the sticker SDK).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class StickerChangeNoticeTest {

    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun addedPackageIsNoticedToTheOwnChat() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }

        val pack = StickerPackage().apply { id = "1" }
        assertTrue(StickerCore.getInstance().addEmoticonPackageToUser(pack).subscribeOn(Schedulers.io()).blockingFirst().isSuccess)

        val subType = MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE.value
        waitFor { server.messages.any { it.get("subType")?.asInt == subType } }
        val notice = server.messages.single { it.get("subType")?.asInt == subType }
        assertEquals("demo", notice.get("fId").asString)
        assertEquals("demo", notice.get("toId").asString)
        assertTrue(JsonParser.parseString(notice.get("body").asString).asJsonObject.get("favPacketChange").asBoolean)
    }

    /**
     * Polls every 20 ms for up to 20 seconds (20,000,000,000 ns). Each round first idles the main
     * looper so posted callbacks run, and a timeout fails the test with an AssertionError.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(20)
        }
    }
}
