/*
 * Tests the face-to-face group screen against a local stub server, with a faked GPS fix served
 * through the location process service. setUp resets the SDK, sticker and organisation singletons,
 * binds the service by hand, and starts the application as alice. It waits for IM login and then
 * sets the fix. The tests type digits on the on-screen keypad and watch the member list follow the
 * server. On entering, they check that the group, its chat launch and its local session exist.
 */
package com.drarezo.session.activity

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.ConnectApplication
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.location.LocationManager
import com.drarezo.location.LocationProcessService
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** Face-to-face group: people nearby type the same four digits, see each other, enter the group's chat. */
@RunWith(RobolectricTestRunner::class)
class PrivateGroupTest {

    /**
     * Built as a field, so each test instance, and so each test, gets its own server.
     */
    private val server = ConnectStubServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        server.addUser("carol", "pw", "3", "Carol")
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        // Both the HTTP host and the IM port must be stored before the application start below
        // reads them.
        MMKVExtension.defaultMMKV().putString("poc_im_msg_port", server.imPort().toString())
        MucSdk.INSTANCE = null
        StickerCore.sInstance = null
        // the organisation of an earlier test's app (its server, its database) names the user here
        Organization.instance = null
        // Drops the cached database helper so it is rebuilt for this test.
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        // Clears the throttle time an earlier test left, so this test's connection is not delayed
        // by it.
        ConnectUtil.lastThrottleTimeMill = 0
        // Advances the main looper clock 2 s before the application starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // the location process service answers the app's bind (the host creates it), as yet unbound
        val service = Robolectric.buildService(LocationProcessService::class.java).create().get()
        // Makes a bind to LocationProcessService return this service's binder, so the app's bind
        // goes through without a separate process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                android.content.ComponentName(app, LocationProcessService::class.java), service.onBind(android.content.Intent(app, LocationProcessService::class.java)))
        // Called with null arguments before the application start; the code reads neither argument
        // in any path this test hits.
        LocationManager.instance.onServiceConnected(null, null)
        // Runs the application start again now that the stub host, the port and the bind are in
        // place.
        ConnectApplication.getInstance().onCreate()
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst())
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        // the phone's location: a GPS fix, served through the location process service the start bound
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        // Alice's fix at 31.23, 121.47. The server join calls below take longitude first, matching
        // this point.
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
                Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47 })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        LocationManager.instance.unbind(app)
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    private fun waitFor(cond: () -> Boolean) {
        // The deadline is 20 s in nanoseconds, and the loop throws when it passes.
        val end = System.nanoTime() + 20_000_000_000
        while (!cond()) {
            // Advances the clock by 10 ms on each round, so delayed tasks (such as the half-second
            // clear) run as the wait goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Clicks one key per digit. For example, '2' - '0' gives index 2, so R.id.num2. A non-digit
     * character would index outside the list.
     */
    private fun type(screen: PrivateGroupActivity, digits: String) {
        val keys = listOf(R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9)
        for (d in digits) screen.findViewById<TextView>(keys[d - '0']).performClick()
    }

    @Test
    fun sameDigitsNearbyJoinOneGroupAndEnterOpensItsChat() {
        // bob typed the digits a moment ago, a few metres away; dave far away typed them too
        server.privateGroup.join("bob", "connect", "2580", 121.4701, 31.2301)
        server.privateGroup.join("dave", "connect", "2580", 116.40, 39.90)
        val screen = Robolectric.buildActivity(PrivateGroupActivity::class.java).setup().get()
        type(screen, "2580")
        val members = screen.findViewById<RecyclerView>(com.longi.meixin.product.R.id.recyclerView).adapter as PrivateGroupActivity.UserAdapter
        val enter = screen.findViewById<View>(R.id.private_group_enter)
        // The expected order is bob, who joined first, then alice. Dave must not appear.
        waitFor { members.data.map { it.uid } == listOf("bob", "alice") }
        assertEquals(View.VISIBLE, enter.visibility)

        // carol joins after: alice sees her come in
        server.privateGroup.join("carol", "connect", "2580", 121.4702, 31.2302)
        // The list grows while the screen is open, without typing again.
        waitFor { members.data.map { it.uid } == listOf("bob", "alice", "carol") }

        enter.performClick()
        waitFor { screen.isFinishing }
        // The room holding alice gives the team id. Only alice is in the server's group after
        // entering.
        val team = server.privateGroup.rooms.values.first { it.accounts.contains("alice") }.teamId
        assertEquals(listOf("alice"), server.groups[team])
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(V5ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(team, chat.getStringExtra(V5ChatActivity.EXTRA_SID))
        // Entering also creates the local session for the group.
        assertNotNull(MuteDecorator.get().query(team))
    }

    @Test
    fun easyDigitsAreRefusedBeforeAskingTheServer() {
        val screen = Robolectric.buildActivity(PrivateGroupActivity::class.java).setup().get()
        type(screen, "7777")
        // The test expects "7777" to be refused locally with the error message, and no room to be
        // asked for.
        assertEquals(screen.getString(R.string.private_group_error_num_msg), screen.findViewById<TextView>(R.id.private_group_info).text.toString())
        // the digits are cleared half a second later
        waitFor { screen.findViewById<TextView>(R.id.private_group_num4).text.isEmpty() }
        assertTrue(server.privateGroup.rooms.isEmpty())
    }
}
