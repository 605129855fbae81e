/*
 * Runs one pass over mail account setup against the host application's server. A user with an
 * email signs in, and the server is given a company mail setting that points at a local listening
 * socket. The account built from that setting is then checked, reported, listed back as JSON and
 * deleted. Each step polls the main looper through waitFor until its asynchronous result lands, so
 * the steps must run in this order: the listing needs the report, and the deletion uses the
 * serviceId the listing returned.
 */
package com.branoro.utils

import android.os.Looper
import app.core.mail.AccountManager
import com.branoro.StartExample
import com.branoro.map.sdk.rest.result.MailConfig
import com.drarezo.http.result.Result
import com.drarezo.im.api.MIMClient
import com.drarezo.mail.MailSDK
import com.drarezo.muc.api.MucSdk
import com.fsck.k9.mail.store.RemoteStore
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket

/**
 * Mail glue: after a login the mail account is set up from the company's mail server setting
 * on the gateway (MailUtil.initMailAccount over the config ConnectApplication hands the mail SDK),
 * reported to the server once (reportLogin), listed from it and deleted through the SDK's config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class MailAccountTest {

    /**
     * A getter rather than a stored value, so each access reads whichever server the host
     * application holds at that moment.
     */
    private val server get() = StartExample.HostApplication.server
    /** the company's mail host: accepts connections, speaks no mail protocol (nor does the SDK stand-in) */
    private lateinit var mailHost: ServerSocket

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, with a backlog of 50, bound to loopback only;
        // the test reads the chosen port back through localPort.
        mailHost = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    }

    @After
    fun tearDown() {
        // The socket, the IM session and the server are released in turn so that the next test
        // starts them anew.
        mailHost.close()
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun accountIsSetUpFromTheCompanySettingThenReportedListedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        server.addUser("demo", "demo123", "10001", "Demo User").email = "demo@corp.test"
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        // The incoming and outgoing entries both point at the same local port with no security
        // mode, so the store URI built from them must carry that port.
        server.mail.setCompanyConfig("IMAP", "127.0.0.1", mailHost.localPort, "NONE", "127.0.0.1", mailHost.localPort, "NONE")

        var synced = false
        // waitFor below returns only once this callback has set synced, so the default account is
        // read after setup finishes.
        MailUtil.initMailAccount(app) { synced = true }
        waitFor { synced }
        val account = AccountManager.getInstance(app).defaultAccount!!
        assertEquals("demo@corp.test", account.email)
        // Decoding the store URI shows that both the setting's port and the sign-in password were
        // written into the account.
        val store = RemoteStore.decodeStoreUri(account.storeUri)
        assertEquals(mailHost.localPort, store.port)
        assertEquals("demo123", store.password)

        MailUtil.reportLogin()
        waitFor { server.mail.accounts["demo"]?.isNotEmpty() == true }
        var listed: String? = null
        // The listing arrives as a JSON string and is parsed below into MailConfig entries;
        // single() fails if the report produced none or more than one.
        MailSDK.getConfig().multiConfig().subscribe { listed = it }
        waitFor { listed != null }
        val configs = Gson().fromJson(listed, Array<MailConfig>::class.java)
        assertEquals("demo@corp.test", configs.single().emailAddr)

        var deleted: Result<String>? = null
        MailSDK.getConfig().deleteEmailConfig(configs.single().serviceId).subscribe { deleted = it }
        waitFor { deleted != null }
        assertTrue(deleted!!.isSuccess)
        // The server's list for the user must be empty afterwards, which shows the deletion
        // reached the server and not only the SDK's answer.
        assertTrue(server.mail.accounts["demo"]!!.isEmpty())
    }

    private fun waitFor(cond: () -> Boolean) {
        // 20 seconds in nanoseconds; the condition is checked after each idle, so a condition that
        // is already true returns on the first pass.
        val end = System.nanoTime() + 20_000_000_000
        while (true) {
            // Running the main looper's queued tasks lets callbacks posted to the main thread fire
            // before each check.
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(20)
        }
    }
}
