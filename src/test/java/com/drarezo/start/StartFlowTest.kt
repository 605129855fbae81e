package com.drarezo.start

import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.branoro.bean.UserAppAccess
import com.branoro.bean.SplashAdBean
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.start.fragment.DeviceBindFragment
import com.drarezo.SdpHelper
import com.drarezo.me.activity.FeedbackActivity
import com.drarezo.me.activity.SettingActivity
import com.drarezo.sysconfig.SysConfigClient
import com.branoro.commonui.util.WebHelper
import com.google.gson.JsonObject
import com.drarezo.util.DeviceHelper
import com.drarezo.widget.dialog.McActionSheet
import org.junit.Assert.assertNull
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.andrognito.patternlockview.PatternLockView
import com.drarezo.app.fragment.WorkplaceFragmentCustom
import com.drarezo.attendance.ui.AttendanceFragment
import com.drarezo.contacts.activity.V5VCardActivity
import com.drarezo.contacts.fragment.ContactsFragment
import com.drarezo.main.LongiMeFragment
import com.drarezo.session.fragment.V5SessionFragment
import org.robolectric.shadows.ShadowToast
import android.widget.CheckBox
import com.branoro.OnScreen
import com.branoro.StartExample
import com.branoro.FromStart
import com.drarezo.start.fragment.LoginFragment
import com.drarezo.util.LocaleHelper
import com.drarezo.widget.McCheckBox
import com.branoro.bean.ConfigBean
import com.branoro.common.sdk.util.URL
import com.branoro.connect.R
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.type.StatusCode
import com.drarezo.main.activity.MainActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.start.activity.GuidePageActivity
import com.drarezo.start.activity.LockActivity
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.activity.LogoutActivity
import com.drarezo.start.activity.SplashActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the launcher, against the replacement server that the host settings point at:
 * password login through guide, login and pattern lock to the main screen; a stored login opens
 * the main screen from the splash; logout returns to the login screen, whose login signs in again;
 * a wrong password keeps the login screen; a pattern set after the login unlocks the next start.
 * A remembered password is filled in at the next login; a language picked on the login screen
 * reopens the screen in it. The splash ad's skip goes on before its countdown ends.
 * Main's bottom tabs each show their screen; the contacts tab browses the organisation directory the login synced.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class StartFlowTest {

    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        UserAppAccess.update(emptyList())
        SplashAdBean.save(null)
        ConfigBean.getInstance().config("longi_remember_password", false)
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun passwordLoginFromTheLauncherReachesMain() {
        // a user new on this device (no pattern lock choice made), the app just installed
        server.addUser("lin", "lin123", "10002", "Lin").signature = "On the road"
        // me tabs of earlier tests, whose screens a device would have ended, leave the bus: the first me tab to
        // take the tab's content event removes it
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        (org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
            .get(bus) as Map<*, *>).keys.filterIsInstance<LongiMeFragment>().forEach(bus::unregister)
        ConfigBean.getInstance().config("sys_version_code", 0)
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        // first run: the guide, then the login screen
        val guide = open(next(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()), GuidePageActivity::class.java)
        guide.findViewById<View>(R.id.guide_start).performClick()
        val login = open(next(guide), LoginActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        OnScreen.assertApart(login.window.decorView)
        login.findViewById<TextView>(R.id.login_username_et).text = "lin"
        login.findViewById<TextView>(R.id.login_password_et).text = "lin123"
        login.findViewById<CheckBox>(R.id.privacyCb).isChecked = true
        login.findViewById<View>(R.id.login).performClick()

        // no pattern yet: the lock screen asks for one, which may be skipped
        val lock = open(next(login), LockActivity::class.java)
        val skip = ArrayList<View>()
        lock.window.decorView.findViewsWithText(skip, lock.getString(R.string.p_start_pattern_skip), View.FIND_VIEWS_WITH_TEXT)
        skip.single().performClick()
        val main = open(next(lock), MainActivity::class.java)
        assertEquals("lin", MucSdk.uid())
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        assertEquals(1, server.online("lin").size)

        // Each bottom tab shows its screen and names the title
        val home = main.homeFragment
        val tabs = listOf(R.id.tab_session to V5SessionFragment::class.java, R.id.tab_contacts to ContactsFragment::class.java,
            R.id.tab_apps to WorkplaceFragmentCustom::class.java, R.id.tab_attendance to AttendanceFragment::class.java,
            R.id.tab_me to LongiMeFragment::class.java)
        // the pager slides the tab in over the frames the screen draws
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 720, android.graphics.Bitmap.Config.ARGB_8888))
        fun select(tab: Int) {
            home.binding.bottomNavigationView.selectedItemId = tab
            repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); main.window.decorView.draw(frame) }
        }
        for ((tab, type) in tabs) {
            select(tab)
            assertEquals(home.binding.viewpager.width * home.binding.viewpager.currentItem, home.binding.viewpager.scrollX)
            val shown = home.currentFragment
            assertEquals(type, shown.javaClass)
            assertTrue(type.name, shown.isResumed && shown.view?.parent != null)
            assertEquals(home.binding.bottomNavigationView.menu.findItem(tab).title, home.binding.title.text)
            OnScreen.assertApart(main.window.decorView)
        }
        // the me tab's header: the name and state beside the avatar, the sex icon and the QR code button apart,
        // each below the status bar
        val header = home.currentFragment.view!!
        // the name and the state arrive on paths of their own
        waitFor {
            header.findViewById<TextView?>(R.id.tv_state)?.text?.toString() == "On the road" &&
                header.findViewById<TextView>(R.id.tv_name).text.toString() == "Lin"
        }
        assertEquals("Lin", header.findViewById<TextView>(R.id.tv_name).text.toString())
        OnScreen.assertApart(header)
        val parts = listOf(R.id.avatar, R.id.btn_qrcode, R.id.iv_sex, R.id.tv_name, R.id.tv_state).map { header.findViewById<View>(it) }
        val places = parts.map { v -> android.graphics.Rect().also { assertTrue("$v $it", v.isShown && v.getGlobalVisibleRect(it) && it.top >= com.drarezo.base.StatusBarUtil.getStatusBarHeight(main)) } }
        for (a in places) for (b in places) assertTrue("$places", a === b || !android.graphics.Rect.intersects(a, b))
        // no conversations yet: the conversation tab says so
        select(R.id.tab_session)
        waitFor { main.getString(R.string.p_session_no_session_tip) in OnScreen.words(main.window.decorView) }
        // each tab its own icon, whose selected state stands out from the unselected one
        fun colour(tab: Int, vararg state: Int) = home.binding.bottomNavigationView.menu.findItem(tab).icon!!
            .apply { setState(state) }.current.let { (it as android.graphics.drawable.GradientDrawable).color!!.defaultColor }
        val selected = tabs.map { colour(it.first, android.R.attr.state_checked) }
        assertEquals(tabs.size, selected.toSet().size)
        for ((tab, _) in tabs) assertTrue(colour(tab) != colour(tab, android.R.attr.state_checked))
    }

    @Test
    fun aDeviceBindingRefusedAfterTheLoginShowsItsDialog() {
        val main = FromStart.signIn("lin", "lin123")
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && server.online("lin").size == 1 }
        // the organisation binds the account to another device; the connection drops and signs in again
        server.boundDevices["lin"] = "another-device"
        server.online("lin").single().close()
        var refused: Intent? = null
        // the reconnect check runs every 2 s
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            refused = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.hasExtra(MainActivity.EXTRA_BIND_ERROR) } ?: refused
            refused != null
        }
        // the main screen is already open: the start reaches it as a new intent
        main.onNewIntent(refused!!)
        var dialog: AlertDialog? = null
        waitFor { dialog = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstNotNullOfOrNull { it.dialog as? AlertDialog }; dialog?.isShowing == true }
        assertEquals(com.branoro.bean.ErrorTipBean.getErrMsg(main, refused!!.getSerializableExtra(MainActivity.EXTRA_BIND_ERROR) as StatusCode),
            dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun theContactsTabBrowsesTheDirectoryDownToAContactCard() {
        // Head Office holds Research and Lin; Li works in Research
        server.platform.addDept("d1", "Head Office", null)
        server.platform.addDept("d2", "Research", "d1")
        server.addUser("li", "li123", "10006", "Li")
        server.platform.putUserInDept("lin", "d1", "Engineer")
        server.platform.putUserInDept("li", "d2", "Manager")
        val main = FromStart.signIn("lin", "lin123")

        main.homeFragment.binding.bottomNavigationView.selectedItemId = R.id.tab_contacts
        val tab = main.homeFragment.currentFragment as ContactsFragment
        fun row(name: String): View {
            var found: View? = null
            waitFor {
                val list = tab.organizationFragment.recyclerView
                found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name).text == name }
                found != null
            }
            return found!!
        }
        row("lin")
        OnScreen.assertApart(main.window.decorView)
        row("Research").performClick()
        while (shadowOf(main).nextStartedActivity != null) Unit
        row("Li")
        OnScreen.assertApart(main.window.decorView)
        row("Li").performClick()
        val card = open(next(main), V5VCardActivity::class.java)
        assertEquals("li", card.intent.getStringExtra("uid"))
    }

    @Test
    fun anEmptyOrWrongPasswordKeepsTheLoginScreen() {
        server.addUser("lin", "lin123", "10002", "Lin")
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        val login = open(next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()), LoginActivity::class.java)
        login.findViewById<TextView>(R.id.login_username_et).text = "lin"
        // an empty password leaves the login button off
        assertFalse(login.findViewById<View>(R.id.login).isEnabled)
        login.findViewById<TextView>(R.id.login_password_et).text = "lin124"
        assertTrue(login.findViewById<View>(R.id.login).isEnabled)
        login.findViewById<CheckBox>(R.id.privacyCb).isChecked = true
        login.findViewById<View>(R.id.login).performClick()

        waitFor { ShadowToast.shownToastCount() > 0 }
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(MucSdk.canLogin())
    }

    @Test
    fun aPatternSetAtLoginUnlocksTheNextStart() {
        // a user of this test alone (the lock choices are kept per user)
        server.addUser("kim", "kim123", "10004", "Kim")
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        val login = open(next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()), LoginActivity::class.java)
        login.findViewById<TextView>(R.id.login_username_et).text = "kim"
        login.findViewById<TextView>(R.id.login_password_et).text = "kim123"
        login.findViewById<CheckBox>(R.id.privacyCb).isChecked = true
        login.findViewById<View>(R.id.login).performClick()

        // the pattern is drawn twice; a different second one starts over
        val pattern = listOf(0 to 0, 1 to 0, 2 to 0, 2 to 1)
        val set = open(next(login), LockActivity::class.java)
        val setView = set.findViewById<PatternLockView>(R.id.lock_view)
        draw(setView, pattern)
        draw(setView, listOf(0 to 0, 0 to 1, 0 to 2))
        assertEquals(set.getString(R.string.p_start_pattern_set_not_same), set.findViewById<TextView>(R.id.tips_text).text)
        draw(setView, pattern)
        draw(setView, pattern)
        val main = next(set)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }

        // the next start opens main from the splash, which asks for the pattern over it
        val again = open(next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()), MainActivity::class.java)
        val auth = open(next(again), LockActivity::class.java)
        val authView = auth.findViewById<PatternLockView>(R.id.lock_view)
        draw(authView, listOf(0 to 0, 1 to 1, 2 to 2))
        assertEquals(auth.getString(R.string.p_start_pattern_login_failed, 4), auth.findViewById<TextView>(R.id.tips_text).text)
        assertFalse(auth.isFinishing)
        draw(authView, pattern)
        assertTrue(auth.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
    }

    @Test
    fun aCaptchaAskedByTheServerIsTypedAndSentWithTheLogin() {
        server.addUser("cai", "cai123", "10005", "Cai")
        server.captchas["cai"] = "4821"
        val login = loginScreen("cai", "cai123")
        login.findViewById<View>(R.id.login).performClick()

        // the server wants a captcha (66702): the screen shows its field
        val field = login.findViewById<View>(R.id.lay_verify_code)
        waitFor { field.visibility == View.VISIBLE }
        assertFalse(MucSdk.canLogin())
        login.findViewById<TextView>(R.id.edt_login_code).text = "4821"
        Thread.sleep(3000) // the login button takes one click a second (its gate reopens on RxJava's computation thread)
        login.findViewById<View>(R.id.login).performClick()
        assertEquals(LockActivity::class.java.name, FromStart.next(login).component!!.className)
        assertEquals("cai", MucSdk.uid())
    }

    @Test
    fun aRememberedPasswordIsFilledInAtTheNextLogin() {
        server.addUser("rem", "rem123", "10006", "Rem")
        val login = loginScreen("rem", "rem123")
        val remember = login.findViewById<McCheckBox>(R.id.check_remember)
        if (!remember.isChecked) remember.performClick()
        login.findViewById<View>(R.id.login).performClick()
        FromStart.next(login)
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }

        val logout = Robolectric.buildActivity(LogoutActivity::class.java, Intent("com.branoro.connect.logout")).setup().get()
        val again = FromStart.open(FromStart.next(logout), LoginActivity::class.java)
        assertEquals("rem", again.findViewById<TextView>(R.id.login_username_et).text.toString())
        assertEquals("rem123", again.findViewById<TextView>(R.id.login_password_et).text.toString())
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun aLanguagePickedOnTheLoginScreenReopensItInThatLanguage() {
        val login = loginScreen("lin", "lin123")
        OnScreen.tap(login.findViewById(R.id.login_language))
        val fragment = login.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        val list = (fragment.childFragmentManager.findFragmentByTag(McActionSheet.TAG) as McActionSheet).view as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        // row 0 is the sheet's title; the third language is Japanese
        list.getChildAt(3).performClick()

        val again = FromStart.open(FromStart.next(login), LoginActivity::class.java)
        assertTrue(login.isFinishing)
        assertEquals("ja_JP", LocaleHelper.getLanguage(again))
        assertEquals(login.resources.getStringArray(R.array.languages)[2], again.findViewById<TextView>(R.id.login_language).text.toString())
        assertEquals("lin", again.findViewById<TextView>(R.id.login_username_et).text.toString())
        assertEquals("lin123", again.findViewById<TextView>(R.id.login_password_et).text.toString())
    }

    @Test
    fun thePrivacyAgreementAskedAtLoginIsAskedAgainAfterTheScreenIsTurned() {
        try {
            // a user of this test alone, new on this device
            server.addUser("pri", "pri123", "10007", "Pri")
            ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
            val intent = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
            assertEquals(LoginActivity::class.java.name, intent.component!!.className)
            val controller = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
            controller.get().findViewById<TextView>(R.id.login_username_et).text = "pri"
            controller.get().findViewById<TextView>(R.id.login_password_et).text = "pri123"
            // the privacy box left unticked: the login asks for the agreement first
            controller.get().findViewById<View>(R.id.login).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            fun agreement() = controller.get().supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
                .childFragmentManager.findFragmentByTag("PrivacyDialog") as DialogFragment?
            assertTrue(agreement()!!.dialog!!.isShowing)

            // the phone is turned before the user answers: the agreement is not left up without its answer
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(agreement())
            // the login asks again, and agreeing logs in
            controller.get().findViewById<View>(R.id.login).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            agreement()!!.dialog!!.findViewById<View>(R.id.dialog_confirm).performClick()
            assertEquals(LockActivity::class.java.name, next(controller.get()).component!!.className)
            assertEquals("pri", MucSdk.uid())
        } finally {
            // the turned screen kept the typed login for the process: later login screens start empty again
            com.branoro.ConnectApplication.cacheData.remove(LoginFragment.KEY_INPUT_USERNAME)
            com.branoro.ConnectApplication.cacheData.remove(LoginFragment.KEY_INPUT_PASSWORD)
        }
    }

    /** The login screen from the launcher (the guide seen on an earlier run), filled in. */
    private fun loginScreen(uid: String, password: String): LoginActivity {
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        val login = FromStart.open(FromStart.next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()), LoginActivity::class.java)
        login.findViewById<TextView>(R.id.login_username_et).text = uid
        login.findViewById<TextView>(R.id.login_password_et).text = password
        login.findViewById<CheckBox>(R.id.privacyCb).isChecked = true
        return login
    }

    /** Drags a finger over the dots (row to column) of a 3x3 pattern view. */
    private fun draw(view: PatternLockView, dots: List<Pair<Int, Int>>) {
        view.measure(0, 0)
        view.layout(0, 0, 300, 300)
        dots.forEachIndexed { i, (row, column) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; dots.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, column * 100f + 50, row * 100f + 50, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the ad's picture decoded
    fun theSplashAdsSkipOpensTheLoginBeforeItsCountdownEnds() {
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        val picture = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "ad.png")
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(36, 72, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        SplashAdBean.save(SplashAdBean(url = picture.path, duration = 60))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val skip = splash.findViewById<TextView>(R.id.skip_tips)
        waitFor { skip.isShown && skip.text.isNotEmpty() }
        assertNull(shadowOf(splash).nextStartedActivity)
        OnScreen.tap(skip)
        assertEquals(LoginActivity::class.java.name, next(splash).component!!.className)
    }

    @Test
    fun aSplashAdWhosePictureIsGoneStillOpensTheLogin() {
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        // the ad's picture was cleared from the cache: the start goes on without the ad
        val picture = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "ad-gone.png").apply { delete() }
        SplashAdBean.save(SplashAdBean(url = picture.path, duration = 60))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, next(splash).component!!.className)
    }

    @Test
    fun storedLoginOpensMainFromTheSplash() {
        // the splash's StartEvent handler is read from the generated event-bus index
        val bus = EventBus.getDefault().toString()
        assertTrue(bus, bus.startsWith("EventBus[indexCount=1,"))
        loggedIn()
        val main = next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        assertEquals(MainActivity::class.java.name, main.component!!.className)
    }

    @Test
    fun logoutReturnsToLogin() {
        loggedIn()
        val logout = Robolectric.buildActivity(LogoutActivity::class.java, Intent("com.branoro.connect.logout")).setup().get()
        assertEquals(LoginActivity::class.java.name, next(logout).component!!.className)
        assertFalse(MucSdk.canLogin())
        waitFor { server.online("demo").isEmpty() }
        // the next start asks for a login again, and that login connects the IM channel again
        val login = open(next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()), LoginActivity::class.java)
        login.findViewById<TextView>(R.id.login_username_et).text = "demo"
        login.findViewById<TextView>(R.id.login_password_et).text = "demo123"
        login.findViewById<CheckBox>(R.id.privacyCb).isChecked = true
        login.findViewById<View>(R.id.login).performClick()
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && server.online("demo").size == 1 }
    }

    @Test
    fun deviceBindAskedByTheServerBindsThisDevice() {
        // the user's organisation binds each account to one device; the app has run before
        server.addUser("lin", "lin123", "10002", "Lin")
        server.deviceBindRequired.add("lin")
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        val login = open(next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()), LoginActivity::class.java)
        login.findViewById<TextView>(R.id.login_username_et).text = "lin"
        login.findViewById<TextView>(R.id.login_password_et).text = "lin123"
        login.findViewById<CheckBox>(R.id.privacyCb).isChecked = true
        login.findViewById<View>(R.id.login).performClick()

        // the login asks for the binding first; agreeing binds this device (MdmHelper), then the start goes on
        val bind = login.supportFragmentManager.findFragmentByTag(DeviceBindFragment.TAG) as DeviceBindFragment
        var dialog: AlertDialog? = null
        waitFor { dialog = (bind.childFragmentManager.findFragmentByTag("DeviceBindFragment") as? DialogFragment)?.dialog as? AlertDialog; dialog != null }
        assertNull(server.boundDevices["lin"])
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LockActivity::class.java.name, next(login).component!!.className)
        assertEquals(DeviceHelper.deviceId(login), server.boundDevices["lin"])
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
    }

    @Test
    fun grantedCallsShowInTheChatsCallMenu() {
        // the server grants the user calls; the app asks for its grants once the IM login is through
        server.addUser("bob", "bob123", "10003", "Bob")
        server.addGroup("team42", "demo", "bob")
        server.chat.appAccess["demo"] = setOf("WY_AVCHAT")
        loggedIn()
        waitFor { UserAppAccess.hasWY_AVCHAT() }
        val app = RuntimeEnvironment.getApplication()
        val intent = V5ChatActivity.intent(app).sid("team42").uid("team42").name("Project").appkey(MucSdk.appKey()).get()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, intent).setup().get()
        assertTrue(shadowOf(chat).clickMenuItem(R.id.action_call))
        shadowOf(Looper.getMainLooper()).idle()
        val list = (chat.supportFragmentManager.findFragmentByTag(McActionSheet.TAG) as McActionSheet).view as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        val items = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf(chat.getString(R.string.p_custom_audio_call), chat.getString(R.string.p_custom_video_call)), items)
    }

    @Test
    fun theServerScopeConfigReachesTheFeedbackEntryAndTheSdpSwitch() {
        // The server's config for this app, asked by the splash
        val feedback = server.httpBaseUrl() + "feedback/index.html"
        server.serverScope["pc_feedback"] = JsonObject().apply { addProperty("url", feedback) }
        server.serverScope["sdp_config"] = JsonObject().apply { addProperty("sdp_switch", true); addProperty("sdpSwitch_hide", false) }
        FromStart.sysConfigServiceForThisServer()
        loggedIn()
        assertEquals(MainActivity::class.java.name, next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()).component!!.className)
        waitFor { SysConfigClient.liveData.getConfigValue("pc_feedback", "url") == feedback }
        assertTrue(SdpHelper.isSdpSwitchOn())
        assertFalse(SdpHelper.isSdpSwitchHidden())

        // the settings' feedback row opens the page the server names
        com.drarezo.app.enableButterKnifeClicks()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.nav_feedback).performClick()
        val page = next(open(next(settings), FeedbackActivity::class.java))
        assertEquals(feedback, page.getStringExtra(WebHelper.EXTRA_URL))
    }

    /** The user logged in on an earlier run (and saw the guide then). */
    private fun loggedIn() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        val result = MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst()
        MucSdk.getInstance().handlerResultListener(result)
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        assertTrue(MucSdk.canLogin())
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the screen's work (main looper, server replies) finish; the next screen it started. */
    private fun next(activity: Activity): Intent {
        var started: Intent? = null
        waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        shadowOf(Looper.getMainLooper()).idle()
        return started!!
    }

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
