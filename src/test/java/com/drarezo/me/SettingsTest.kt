package com.drarezo.me

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.branoro.StartExample
import com.branoro.bean.ConfigBean
import com.branoro.common.sdk.util.URL
import com.drarezo.im.api.MIMClient
import com.drarezo.me.activity.SettingActivity
import com.branoro.activity.AccountAndSafeActivity
import com.branoro.activity.SettingLockActivity
import com.drarezo.start.activity.ChangePasswordActivity
import com.branoro.connect.R
import com.drarezo.mail.activity.AccountValidateActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.MMKVExtension
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * P6.3 settings: the caller-ID reminder switched on in the settings screen is kept, and the screen
 * opened again shows it on; mail reset opens the mail SDK's account screen. P3.7: the account and
 * security menu opens the app lock and the password change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class SettingsTest {

    private val server get() = StartExample.HostApplication.server

    @Before
    fun setUp() {
        // a test that ended on a ButterKnife click leaves its debouncer off (its re-enable post was cleared)
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled").apply { isAccessible = true }.set(null, true)
    }

    @After
    fun tearDown() {
        MIMClient.disconnect()
        server.stop()
    }

    @Test
    fun callReminderSwitchedOnIsReadBack() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        MMKVExtension.defaultMMKV().putString("f_caller_info", "true")
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)

        val first = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val settings = first.get()
        assertEquals(View.VISIBLE, settings.callReminderOption.visibility)
        assertFalse(settings.callReminderOption.isChecked)
        settings.callReminderOption.getSwitch().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(again.callReminderOption.isChecked)
    }

    @Test
    fun accountAndSecurityMenuOpensTheAppLockAndChangePassword() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.account).performClick()
        val open = shadowOf(settings).nextStartedActivity
        assertEquals(AccountAndSafeActivity::class.java.name, settings.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val menu = Robolectric.buildActivity(AccountAndSafeActivity::class.java, open).setup().get()
        val options = menu.findViewById<android.widget.LinearLayout>(R.id.container)
        assertEquals(3, options.childCount)

        options.getChildAt(0).performClick()
        val lock = shadowOf(menu).nextStartedActivity
        assertEquals(SettingLockActivity::class.java.name, settings.packageManager.resolveActivity(lock, 0)!!.activityInfo.name)
        assertEquals(101, lock.getIntExtra("lockType", 0))
        options.getChildAt(1).performClick()
        val password = shadowOf(menu).nextStartedActivity
        assertEquals(ChangePasswordActivity::class.java.name, settings.packageManager.resolveActivity(password, 0)!!.activityInfo.name)
    }

    @Test
    fun mailResetOpensTheMailSdksAccountScreen() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.main_config).performClick()

        val started = shadowOf(settings).nextStartedActivity
        assertEquals("com.branoro.connect.AccountValidateActivity", started.action)
        assertTrue(started.getBooleanExtra("resetConfig", false))
        assertEquals(AccountValidateActivity::class.java.name,
            settings.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
    }
}
