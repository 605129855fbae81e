/*
 * Exercises the settings screen and the screens it opens against the stub server held by the host
 * application. Most tests log in through the SDK and build SettingActivity directly. Two reach it
 * from the launcher and the me tab through settingsFromTheMeTab. A screen opened by a tap is taken
 * from the shadow's next started intent, resolved through the package manager to check its target,
 * then built from that intent. setUp runs before each test and tearDown after it, so every test
 * starts without a cached notification helper and ends with IM disconnected.
 */
package com.drarezo.me

import android.Manifest
import android.app.Application
import android.os.Looper
import android.app.Activity
import android.content.Intent
import com.drarezo.dev.DevActivity
import com.drarezo.me.activity.AboutActivity
import com.drarezo.start.activity.GuidePageActivity
import com.drarezo.start.activity.PocSettingActivity
import org.junit.Assert.assertNull
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.branoro.bean.SettingBean
import com.drarezo.me.activity.SettingMessageActivity
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.start.activity.LoginActivity
import org.robolectric.RuntimeEnvironment
import com.branoro.StartExample
import com.branoro.OnScreen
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
 * Settings: the caller-ID reminder switched on in the settings screen is kept, and the screen
 * opened again shows it on; mail reset opens the mail SDK's account screen. The account and
 * security menu opens the app lock and the password change, which changes it. The new message notice
 * switched off hides its options and stays off. The about screen's title tapped five times opens the
 * developer grid, whose first tool is the host settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class SettingsTest {

    /**
     * A getter, so each access reads the server the host application holds at that moment.
     */
    private val server get() = StartExample.HostApplication.server

    @Before
    fun setUp() {
        com.drarezo.app.enableButterKnifeClicks()
        // the notification helper keeps the first application of the process (an earlier test class's)
        org.robolectric.util.ReflectionHelpers.setStaticField(com.drarezo.notification.V5NotificationHelper::class.java, "instance", null)
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun callReminderSwitchedOnIsReadBack() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        // The stored flag and the two phone permissions are set before the screen is built. With
        // them the reminder row is expected visible and its switch off.
        MMKVExtension.defaultMMKV().putString("f_caller_info", "true")
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)

        val first = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val settings = first.get()
        assertEquals(View.VISIBLE, settings.callReminderOption.visibility)
        assertFalse(settings.callReminderOption.isChecked)
        settings.callReminderOption.getSwitch().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first screen is taken through pause, stop and destroy before a second is built. The
        // second can then show only the state the first kept.
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(again.callReminderOption.isChecked)
    }

    @Test
    fun accountAndSecurityMenuOpensTheAppLockAndChangesThePassword() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.account).performClick()
        val open = shadowOf(settings).nextStartedActivity
        // Resolving through the package manager checks which activity the intent lands on.
        assertEquals(AccountAndSafeActivity::class.java.name, settings.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val menu = Robolectric.buildActivity(AccountAndSafeActivity::class.java, open).setup().get()
        val options = menu.findViewById<android.widget.LinearLayout>(R.id.container)
        // Three options. The first opens the lock and the second the password change.
        assertEquals(3, options.childCount)

        options.getChildAt(0).performClick()
        val lock = shadowOf(menu).nextStartedActivity
        assertEquals(SettingLockActivity::class.java.name, settings.packageManager.resolveActivity(lock, 0)!!.activityInfo.name)
        // The lock screen gets lockType 101. 0 is the fallback if the extra were missing.
        assertEquals(101, lock.getIntExtra("lockType", 0))
        options.getChildAt(1).performClick()
        val password = shadowOf(menu).nextStartedActivity
        assertEquals(ChangePasswordActivity::class.java.name, settings.packageManager.resolveActivity(password, 0)!!.activityInfo.name)

        // The new password (twice, by the rules) replaces the old one; the user signs in again
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java, password).setup().get()
        change.findViewById<TextView>(R.id.edtOldPassword).text = "demo123"
        change.findViewById<TextView>(R.id.edtNewPassword1).text = "Secure#2026"
        change.findViewById<TextView>(R.id.edtNewPassword2).text = "Secure#2026"
        change.findViewById<View>(R.id.btnChangePassword).performClick()
        var login: Intent? = null
        // The change completes off the main thread, so waitFor holds until the login screen has
        // been started.
        waitFor { login = shadowOf(change).nextStartedActivity; login != null }
        assertEquals("Secure#2026", server.users["demo"]!!.password)
        assertEquals(LoginActivity::class.java.name, login!!.component!!.className)
        // After the change, the login screen is flagged as opened by a password change and the SDK
        // can no longer log in.
        assertTrue(login!!.getBooleanExtra(LoginActivity.EXTRA_CHANGE_PASSWORD, false))
        assertFalse(MucSdk.canLogin())
    }

    @Test
    fun newMessageNoticeSwitchedOffHidesItsOptionsAndStaysOff() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.new_message).performClick()
        val open = shadowOf(settings).nextStartedActivity
        assertEquals(SettingMessageActivity::class.java.name, settings.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val first = Robolectric.buildActivity(SettingMessageActivity::class.java, open).setup()
        val screen = first.get()
        assertTrue(screen.mBinding.c.isChecked)
        assertEquals(View.VISIBLE, screen.mBinding.d.visibility)

        // the message channel's system settings
        screen.mBinding.e.performClick()
        val channel = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.action)
        // The system settings open on the message channel the helper reports for this screen.
        assertEquals(V5NotificationHelper.getMsgChannelId(screen), channel.getStringExtra(Settings.EXTRA_CHANNEL_ID))

        screen.mBinding.c.getSwitch().performClick()
        // Switching off is written to the setting bean at once, before the screen is closed.
        assertFalse(SettingBean.getInstance().isNotifyMessageEnableByCacheInfo)
        assertEquals(View.GONE, screen.mBinding.d.visibility)
        assertEquals(View.GONE, screen.mBinding.e.visibility)
        first.pause().stop().destroy()

        // Built again from the same intent, the new screen must read the notice as off.
        val again = Robolectric.buildActivity(SettingMessageActivity::class.java, open).setup().get()
        assertFalse(again.mBinding.c.isChecked)
        assertEquals(View.GONE, again.mBinding.b.visibility)
    }

    @Test
    fun aboutsTitleTappedFiveTimesOpensTheDeveloperGridWithTheHostSettings() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.about).performClick()
        val open = shadowOf(settings).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, settings.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        val about = Robolectric.buildActivity(AboutActivity::class.java, open).setup().get()

        // the introduction row shows the guide again
        about.findViewById<View>(R.id.introduce).performClick()
        assertEquals(GuidePageActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)

        val title = about.findViewById<View>(android.R.id.text1)
        // Four taps start nothing and the fifth opens the developer screen, so the trigger count
        // is exactly five.
        repeat(4) { title.performClick() }
        assertNull(shadowOf(about).nextStartedActivity)
        title.performClick()
        val dev = shadowOf(about).nextStartedActivity
        assertEquals(DevActivity::class.java.name, settings.packageManager.resolveActivity(dev, 0)!!.activityInfo.name)
        val grid = Robolectric.buildActivity(DevActivity::class.java, dev).setup().get().recyclerView
        // Measured and laid out at 1000 x 1000 so its cells exist. The grid must hold exactly host
        // settings and network detection, in that order.
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 1000)
        val cells = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.textview) }
        assertEquals(listOf(about.getString(R.string.p_start_host_setting), about.getString(R.string.p_dev_network_detection)), cells.map { it.text.toString() })
        cells[0].performClick()
        // The grid's context is the developer activity, whose shadow holds the host settings
        // intent.
        assertEquals(PocSettingActivity::class.java.name, shadowOf(grid.context as Activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun networkDetectionFromTheDeveloperGridPassesAgainstTheServer() {
        val settings = settingsFromTheMeTab()
        settings.findViewById<View>(R.id.about).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // Five taps, the count the previous test shows opens the developer grid.
        repeat(5) { about.findViewById<View>(android.R.id.text1).performClick() }
        val grid = Robolectric.buildActivity(DevActivity::class.java, shadowOf(about).nextStartedActivity).setup().get().recyclerView
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 1000)
        // The second cell is network detection.
        grid.getChildAt(1).findViewById<View>(R.id.textview).performClick()
        val detection = com.branoro.FromStart.open(shadowOf(grid.context as Activity).nextStartedActivity,
            com.drarezo.me.activity.NetworkDetectionActivity::class.java)
        // the gateway's port and the IM port of the host settings, each reached
        val ports = listOf(android.net.Uri.parse(server.httpBaseUrl()).port, server.imPort())
        waitFor { ports.all { detection.content.text.contains(":$it connected") } }
        assertFalse(detection.content.text.toString(), detection.content.text.contains("failed"))
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun settingsTheMessageNoticesAndAboutNameTheirRows() {
        val settings = settingsFromTheMeTab()
        assertShows(settings, R.string.p_me_about_title, R.string.labels_setting_account, R.string.labels_setting_auto_rotation,
            R.string.labels_setting_clear_all_message, R.string.labels_setting_clear_cache, R.string.labels_setting_language,
            R.string.labels_setting_reset_mail, R.string.setting_new_msg, R.string.labels_setting_logout)

        settings.findViewById<View>(R.id.new_message).performClick()
        val notices = com.branoro.FromStart.open(com.branoro.FromStart.next(settings), SettingMessageActivity::class.java)
        assertShows(notices, R.string.setting_new_msg, R.string.labels_message_show_details, R.string.labels_message_do_not_disturb,
            R.string.labels_message_channel, R.string.labels_message_call_channel)

        settings.findViewById<View>(R.id.about).performClick()
        val about = com.branoro.FromStart.open(com.branoro.FromStart.next(settings), AboutActivity::class.java)
        assertShows(about, R.string.p_me_about_title, R.string.labels_about_introduce, R.string.labels_about_update, R.string.labels_about_copyright)
        // the icon shows above the rows (Glide sizes a wrap_content one to the screen)
        val icon = about.findViewById<View>(R.id.icon)
        // The icon must have height and end at or above the introduction row's top.
        assertTrue(icon.height > 0 && icon.bottom <= about.findViewById<View>(R.id.introduce).top)
    }

    /** The screen shows each of [names] (as a user reads it at phone size). */
    /** demo signed in from the launcher taps the me tab's settings row. */
    private fun settingsFromTheMeTab(): SettingActivity {
        // Signs in from the launcher, then switches to the me tab through the bottom navigation.
        val main = com.branoro.FromStart.signIn("demo", "demo123")
        main.homeFragment.binding.bottomNavigationView.selectedItemId = R.id.tab_me
        var row: View? = null
        // The row exists only once the me tab's content has been created.
        waitFor { row = main.findViewById(R.id.option_setting); row != null }
        // the row takes a tap half a second after the last
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        row!!.performClick()
        // FromStart.next takes the intent the main activity started from the tap.
        return com.branoro.FromStart.open(com.branoro.FromStart.next(main), SettingActivity::class.java)
    }

    private fun assertShows(screen: Activity, vararg names: Int) {
        // Reads the words visible across the whole window. The failure message lists everything
        // read, so a missing name is easy to spot.
        val words = OnScreen.words(screen.window.decorView)
        assertTrue(words.toString(), words.containsAll(names.map { screen.getString(it) }))
    }

    private fun waitFor(cond: () -> Boolean) {
        // The deadline is 20 s in nanoseconds. Each round idles the main looper, checks the
        // condition, then sleeps 20 ms, and the assertion error is thrown once the deadline
        // passes.
        val end = System.nanoTime() + 20_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(20)
        }
    }

    @Test
    fun mailResetOpensTheMailSdksAccountScreen() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The mail reset row is the one with the main_config id.
        settings.findViewById<View>(R.id.main_config).performClick()

        val started = shadowOf(settings).nextStartedActivity
        // The account screen is opened by an action string with resetConfig set to true. Resolving
        // the intent through the package manager confirms it lands on the mail SDK's account
        // activity.
        assertEquals("com.branoro.connect.AccountValidateActivity", started.action)
        assertTrue(started.getBooleanExtra("resetConfig", false))
        assertEquals(AccountValidateActivity::class.java.name,
            settings.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
    }
}
