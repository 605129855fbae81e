/*
 * Checks that a 1:1 chat's watermark is drawn into a watermark container once the watermark grant
 * is present. setUp starts a fresh stub server with two users in one department and points the
 * stored host at it. It clears the SDK, database and organisation singletons so nothing from an
 * earlier test survives, then initialises the SDK and logs the first user in. The test grants the
 * permission both on the server and locally, asks the helper to render the mark for the chat with
 * the second user, and polls until a drawable appears.
 */
package com.drarezo.decorate

import android.os.Looper
import com.branoro.bean.UserAppAccess
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.database.helper.OrgDatabaseHelper
import com.branoro.widget.watermark.WaterContainer
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.muc.api.MucOption
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ConnectStubServer

/** Watermark: a 1:1 chat's background carries both users' names when the server grants it. */
@RunWith(RobolectricTestRunner::class)
class WaterMarkTest {

    private lateinit var server: ConnectStubServer

    /**
     * Nulls a private static field by reflection so the singleton it held is dropped before the
     * SDK is set up again.
     */
    private fun clearStatic(clazz: Class<*>, field: String) {
        val f = clazz.getDeclaredField(field)
        f.isAccessible = true
        f.set(null, null)
    }

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        server.addUser("lisi", "123456", "10002", "Li Si")
        server.platform.addDept("d1", "Head Office", null)
        server.platform.putUserInDept("zhangsan", "d1", "Engineer")
        server.platform.putUserInDept("lisi", "d1", "Manager")
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        // These resets come before MucSdk.init, so the SDK and databases are built against this
        // test's server and host.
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
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst())
    }

    @After
    fun tearDown() {
        // Grants are emptied so a later test does not start with the watermark already allowed.
        UserAppAccess.update(emptyList())
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun chatBackgroundCarriesTheWatermark() {
        // granted on the server too, so the app's own fetch after an IM login grants the same
        server.chat.appAccess["zhangsan"] = setOf("BG_WATER_MARK")
        // The local grant is set directly as well, so rendering does not wait for the app's own
        // fetch.
        UserAppAccess.update(listOf("BG_WATER_MARK"))
        val view = WaterContainer(RuntimeEnvironment.getApplication())
        WaterMarkHelper.renderChatMarkBySid(view, ChatSessionManager.get().getChatSid("zhangsan", "lisi"), "lisi")
        val end = System.currentTimeMillis() + 20000
        // Polls up to 20 s, idling the main looper each pass; it does not throw on timeout, and
        // the assertNotNull below reports the failure.
        while (WaterContainer.getWaterDrawable(view) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNotNull("the chat's background is watermarked", WaterContainer.getWaterDrawable(view))
    }
}
