/*
 * Checks two screens against a local stub server that stands in for the backend, with the main
 * looper driven by hand. Each test starts a fresh server and adds two users, one placed in a
 * department. It clears the cached SDK, database and organisation singletons, points the app at
 * the stub, and logs in as the first user before the test body runs. The praise test reads what
 * the server stored. The mute-alerts test flips a switch and then feeds a login-ports message
 * straight into the parser, with no network involved.
 */
package com.drarezo.session

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.bralalin.OnlineStatus
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.database.helper.OrgDatabaseHelper
import com.drarezo.im.JsonMsg
import com.drarezo.im.api.manager.SettingManager
import com.drarezo.im.network.ImResponse
import com.drarezo.muc.api.MucOption
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.session.activity.LikedActivity
import com.drarezo.session.activity.MuteAlertsActivity
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.widget.SettingOptionView
import com.google.gson.JsonParser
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
import stub.server.ConnectStubServer
import java.time.Duration

/** Praise (from a 1:1 chat) and the mute-alerts screen (while the desktop client is online). */
@RunWith(RobolectricTestRunner::class)
class PraiseAndMuteAlertsTest {

    /**
     * Started again in each setUp and stopped in tearDown, so no test sees another test's users or
     * stored praises.
     */
    private lateinit var server: ConnectStubServer

    /**
     * Nulls a static field by reflection: the null receiver makes set act on the class field. It
     * throws if the field is missing, and a final field may refuse the write. setUp uses it to
     * drop cached helpers so they are rebuilt against this test's server.
     */
    private fun clearStatic(clazz: Class<*>, field: String) {
        val f = clazz.getDeclaredField(field)
        f.isAccessible = true
        f.set(null, null)
    }

    /**
     * Polls for up to 20 000 ms, running queued main-looper tasks every 10 ms. On timeout it
     * returns without throwing, so the caller's assertion reports the failure.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Runs the main looper once more, so work posted by the step that met the condition has
        // finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        server.addUser("lisi", "123456", "10002", "Li Si")
        server.platform.addDept("d1", "Head Office", null)
        server.platform.putUserInDept("lisi", "d1", "Manager")
        // The host must be stored before MucSdk.init and the login below, so they reach the stub
        // and not a configured host.
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        // These singletons are reset before init so that nothing built in an earlier test, against
        // that test's server and database, is reused here.
        MucSdk.INSTANCE = null
        clearStatic(MucDbHelper::class.java, "helper")
        MucHelper.release()
        clearStatic(OrgDaoFactory::class.java, "userDao")
        clearStatic(OrgDatabaseHelper::class.java, "helper")
        Organization.instance = null
        val option = MucOption()
        option.appKey = BuildConfigHelper.appKey()
        option.serverHost = BuildConfigHelper.baseHost()
        option.host = BuildConfigHelper.baseHost()
        MucSdk.init(RuntimeEnvironment.getApplication(), option)
        // Logs in synchronously (blockingFirst) and hands the result to the SDK's own handler. The
        // wait that follows lets work posted to the main looper catch up.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst())
        waitFor { MucSdk.canLogin() }
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun praiseReachesTheColleagueAndBlankTextIsRefused() {
        // Opens the praise screen for the user placed in a department in setUp.
        val intent = Intent(RuntimeEnvironment.getApplication(), LikedActivity::class.java).putExtra(LikedActivity.EXTRA_UID, "lisi")
        val activity = Robolectric.buildActivity(LikedActivity::class.java, intent).setup().get()

        // Text of spaces only counts as blank: after one looper pass the server must still hold no
        // praise.
        activity.binding.likedText.setText("   ")
        activity.binding.submitBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("blank praise is not sent", server.chat.praises.isEmpty())

        activity.binding.likedText.setText("Thanks for the release help")
        activity.binding.submitBtn.performClick()
        waitFor { server.chat.praises.isNotEmpty() }
        // single() also fails if the first submit was sent late, since that would leave two
        // praises.
        val praise = server.chat.praises.single()
        assertEquals("zhangsan", praise.from)
        assertEquals("lisi", praise.to)
        assertEquals("Thanks for the release help", praise.text)
        // the server's answer reaches the screen some time after the server holds the praise
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity.isFinishing }
        assertTrue("the screen closes after the praise is sent", activity.isFinishing)
    }

    @Test
    fun muteAlertsSwitchAndDesktopGoingOffline() {
        // Set before the activity is built, so the screen reads it on creation. Alerts not muted
        // shows as a checked option.
        SettingManager.get().setMuteAlerts(false)
        val activity = Robolectric.buildActivity(MuteAlertsActivity::class.java).setup().get()
        val option = activity.findViewById<SettingOptionView>(com.branoro.connect.R.id.option_mute_alerts)
        assertTrue("alerts are on", option.isChecked)
        // Expects the desktop-login line to be filled in while the screen is open.
        assertTrue(activity.findViewById<TextView>(com.branoro.connect.R.id.pc_login).text.isNotEmpty())

        (0 until option.childCount).map { option.getChildAt(it) }.filterIsInstance<SwitchCompat>().single().performClick()
        assertTrue("turning alerts off mutes them", SettingManager.get().isMuteAlerts)
        assertFalse(activity.isFinishing)

        // the IM server reports the desktop end signed out: the screen closes
        val ports = JsonParser.parseString("""{"state":1,"loginPorts":[{"host":"pc-1","os":"windows"}]}""")
        // Passes the JSON through the same parser the IM client uses for loginPorts pushes, so no
        // socket is needed.
        OnlineStatus.parseLoginPorts(ImResponse(JsonMsg(cid = "loginPorts", sid = null, data = ports)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
