/*
 * Runs GroupMarkHelper's group-kind lookups against a local ConnectStubServer with a real IM
 * login. setUp starts the server, registers alice and her token, and points the stored host
 * setting at the server's HTTP base. It then connects MIMClient and spins the main looper until
 * login succeeds, because the REST calls need that login's token. Each test seeds
 * server.groupTypes and reads the kinds back through cacheGroupTypeList. tearDown releases the
 * helper before it disconnects and stops the server.
 */
package com.drarezo.session.bean

import android.os.Looper
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.MIMSdkOption
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.im.rest.ImRestHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stub.server.ConnectStubServer

/** Group kinds for group creation, from the IM service through the host settings. */
@RunWith(RobolectricTestRunner::class)
class GroupMarkHelperTest {

    private lateinit var server: ConnectStubServer

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("alice", "pw", "1", "Alice")
        server.tokens["tok-alice"] = "alice"
        // Points the host setting at the server's HTTP address before anything connects, so the
        // later REST calls reach it.
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        // the IM login gives the REST calls their token
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Reset to zero so a connect time left by an earlier test in this JVM does not hold back
        // this connect.
        ConnectUtil.lastThrottleTimeMill = 0
        val option = MIMSdkOption().apply {
            username = "alice"; appKey = "app"; accessToken = "tok-alice"
            host = "127.0.0.1"; port = server.imPort(); deviceId = "device-alice"
        }
        MIMClient.init(RuntimeEnvironment.getApplication(), option)
        MIMClient.connect(option)
        // Polls for at most 20 seconds, idling the main looper every 10 ms so callbacks posted
        // there run. A timeout shows up as a status mismatch in the assert below.
        val end = System.currentTimeMillis() + 20000
        while (MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(StatusCode.LOGIN_SUCCESS, MIMClient.getStatus())
    }

    @After
    fun tearDown() {
        GroupMarkHelper.release()
        com.drarezo.im.disconnectIm()
        val end = System.currentTimeMillis() + 20000
        while (MIMClient.getStatus() != StatusCode.DISCONNECT && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        server.stop()
    }

    /**
     * Seeds one group kind as a JSON object with id, numeric type and name, keyed by id, so adding
     * the same id again replaces it.
     */
    private fun type(id: String, type: Int, name: String) {
        server.groupTypes[id] = JsonObject().apply { addProperty("id", id); addProperty("type", type); addProperty("name", name) }
    }

    @Test
    fun groupKindsComeFromTheServer() {
        type("c1", GroupMarkHelper.TYPE_COMMON, "Chat group")
        val context = RuntimeEnvironment.getApplication()
        // blockingFirst waits for the first emission. With only c1 seeded, the list holds just
        // that kind, so onlyCommonGroup is true.
        assertEquals(listOf("c1"), GroupMarkHelper.cacheGroupTypeList(context).blockingFirst().map { it.id })
        assertTrue(GroupMarkHelper.onlyCommonGroup())
        assertEquals("Chat group", GroupMarkHelper.commonGroupTypeInfo()!!.name)

        // a project kind beside the common one: the kinds are offered to choose from
        type("p1", 1, "Project group")
        // Fetched again so the helper sees p1 with type 1 beside c1, which makes onlyCommonGroup
        // false.
        GroupMarkHelper.cacheGroupTypeList(context).blockingFirst()
        assertFalse(GroupMarkHelper.onlyCommonGroup())
        assertTrue(ImRestHelper.getInstance().groupTypeExist("p1").blockingFirst())
        assertFalse(ImRestHelper.getInstance().groupTypeExist("gone").blockingFirst())
    }

    @Test
    fun expiredTokenIsAnError() {
        // Without the token the server rejects the REST call. runCatching turns the exception
        // thrown by blockingFirst into a value, so its 401 code can be checked.
        server.tokens.remove("tok-alice")
        val error = runCatching { GroupMarkHelper.cacheGroupTypeList(RuntimeEnvironment.getApplication()).blockingFirst() }.exceptionOrNull()
        assertEquals(401, (error as com.drarezo.im.api.exception.ImHttpException).errorCode)
    }
}
