/*
 * Drives MucSdk's account flows end to end against a ConnectStubServer started fresh for each
 * test: password login, storing the result, reading the user back, profile updates, auto-login,
 * logout, password change and refused logins. setUp saves the server's address as the host setting
 * and clears process-wide singletons left by an earlier test before MucSdk.init, so each test
 * starts with no instance, database helper or cached session. tearDown disconnects IM and stops
 * the server. Rx results are read with blockingFirst, and callback or delayed results are polled
 * with waitFor.
 */
package com.drarezo.muc

import com.drarezo.http.error.McHttpException
import com.drarezo.muc.api.MucOption
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.callback.MucPwdInvalidListener
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.ConnectStubServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Account: login, stored credentials, user info, profile and password against the stub server. */
@RunWith(RobolectricTestRunner::class)
class MucSdkTest {

    /**
     * Replaced in every setUp, so a password changed by one test does not carry over to the next.
     */
    private lateinit var server: ConnectStubServer

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        // The account every test uses. loginProfileAutoLoginAndLogout logs in as "ZhangSan", which
        // differs from this name only in case, and still expects success.
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        // the host settings point the app at the stub (as PocSettingActivity saves them)
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        // process-wide singletons of an earlier test's application
        MucSdk.INSTANCE = null
        // Reflection sets the private static field helper to null, so the helper made for a
        // previous test's application is not reused.
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        // Runs after the host is saved, so the values BuildConfigHelper returns here are read with
        // the server's address in place.
        MucSdk.init(RuntimeEnvironment.getApplication(), MucOption().apply {
            appKey = BuildConfigHelper.appKey()
            serverHost = BuildConfigHelper.baseHost()
            host = BuildConfigHelper.baseHost()
        })
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    /**
     * Polls cond every 10 ms and fails with an AssertionError once 20 seconds have passed. cond
     * runs on the test thread, so it can also pump the main looper, as the getUserInfo wait does.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met")
            Thread.sleep(10)
        }
    }

    @Test
    fun loginProfileAutoLoginAndLogout() {
        val sdk = MucSdk.getInstance()
        val result = sdk.pwdLogin("ZhangSan", "123456").blockingFirst()
        assertTrue(result.isSuccess)
        // the login screens hand the result on once the device is bound: it is stored
        sdk.handlerResultListener(result)
        // Polled rather than checked once, because storing may not be finished when
        // handlerResultListener returns.
        waitFor { MucSdk.canLogin() }
        assertEquals("10001", MucSdk.empId())
        assertEquals(result.data.accessToken, MucSdk.accessToken())
        // other processes read the user through MucContentProvider
        assertEquals("10001", MucSdk.curUserInfo(RuntimeEnvironment.getApplication()).empId)

        // profile: the token travels in the accessToken header
        assertTrue(sdk.updateTel("13800000000").blockingFirst())
        assertTrue(sdk.updateOfficeAddress("Room 1").blockingFirst())
        // Receives either the UserDetail or the Throwable, whichever callback fires. A failure
        // therefore surfaces as a ClassCastException at the cast below instead of a silent wait.
        val detail = LinkedBlockingQueue<Any>()
        sdk.getUserInfo(object : com.drarezo.muc.api.callback.MucUserInfoCallback {
            override fun success(t: com.drarezo.muc.api.model.UserDetail) { detail.add(t) }
            override fun error(e: Throwable) { detail.add(e) }
        })
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        var got: Any? = null
        waitFor {
            // Robolectric runs the main looper only when it is idled, so each poll idles it before
            // taking from the queue.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            got = detail.poll(); got != null
        }
        val userDetail = got as com.drarezo.muc.api.model.UserDetail
        assertEquals("13800000000", userDetail.telephoneNumber)
        assertEquals("Room 1", sdk.userInfo.officeAddress)

        // auto-login with the stored account and encrypted password
        MucHelper.release()
        // release drops the cached session, so autoLogin has to log in again with the stored
        // account. That is why its token differs from the first login's token.
        val auto = sdk.autoLogin().blockingFirst()
        assertTrue(auto.isSuccess)
        assertTrue(auto.data.accessToken != result.data.accessToken)

        sdk.logout()
        assertFalse(MucSdk.canLogin())
        // without a stored password auto-login does not go out at all
        assertEquals(0L, sdk.autoLogin().count().blockingGet())
    }

    @Test
    fun changePasswordThenLoginWithTheNewOne() {
        val sdk = MucSdk.getInstance()
        assertTrue(sdk.pwdLogin("zhangsan", "123456").blockingFirst().isSuccess)
        val changed = sdk.changePassword("zhangsan", "123456", "654321").blockingFirst()
        assertTrue(changed.isSuccess)
        // The server's own user record now holds the new password, so the change reached the
        // server and not only local state.
        assertEquals("654321", server.users["zhangsan"]!!.password)
        // Clears the session from the first login, so the next pwdLogin goes out with the new
        // password.
        MucHelper.release()
        assertTrue(sdk.pwdLogin("zhangsan", "654321").blockingFirst().isSuccess)
        // the old one is refused
        val wrongOld = sdk.changePassword("zhangsan", "123456", "x").blockingFirst()
        // A change with the no-longer-valid old password comes back as a result carrying code
        // 61018, not as an exception. pwdLogin with a bad password, in the next test, throws
        // instead.
        assertEquals(61018, wrongOld.code)
    }

    @Test
    fun wrongPasswordReachesThePwdInvalidListenerAndClearsStoredPassword() {
        val refused = LinkedBlockingQueue<String>()
        // The listener receives the code as a String; the second registration argument is left
        // null.
        MucSdk.regPwdInvalid(MucPwdInvalidListener { code, _ -> refused.add(code) }, null)
        try {
            MucSdk.getInstance().pwdLogin("zhangsan", "bad").blockingFirst()
            throw AssertionError("expected McHttpException")
        } catch (e: McHttpException) {
            assertEquals(61018, e.errorCode)
        }
        // The listener may fire later than the throw, so the queue is polled for up to 20 seconds.
        assertEquals("61018", refused.poll(20, TimeUnit.SECONDS))
        // After the refused login, canLogin reports false.
        assertFalse(MucSdk.canLogin())

        // unknown account
        try {
            MucSdk.getInstance().pwdLogin("nobody", "x").blockingFirst()
            throw AssertionError("expected McHttpException")
        } catch (e: McHttpException) {
            // An account the server does not know gives 61001, a different code from the
            // bad-password case above.
            assertEquals(61001, e.errorCode)
        }
    }
}
