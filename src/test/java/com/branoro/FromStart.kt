package com.branoro

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.branoro.bean.ConfigBean
import com.branoro.bean.SettingBean
import com.branoro.common.sdk.util.URL
import com.branoro.connect.R
import com.drarezo.main.activity.MainActivity
import com.drarezo.start.activity.LockActivity
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start as a user goes through it, for tests under [StartExample.HostApplication]: the
 * launcher, the password login with the server's user (the guide seen on an earlier run), the
 * pattern lock skipped when asked, then the main screen with its tabs.
 */
object FromStart {
    fun signIn(uid: String, password: String): MainActivity {
        // an earlier test may have ended with the event bus's main poster or ButterKnife's click
        // debouncer waiting on a main-thread post that the test's end cleared
        com.drarezo.app.drainEventBusMainPoster()
        com.drarezo.app.enableButterKnifeClicks()
        StartExample.HostApplication.server.addUser(uid, password, "2" + uid.hashCode().toString().takeLast(4), uid)
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        sysConfigServiceForThisServer()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val login = open(next(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()), LoginActivity::class.java)
        login.findViewById<TextView>(R.id.login_username_et).text = uid
        login.findViewById<TextView>(R.id.login_password_et).text = password
        login.findViewById<CheckBox>(R.id.privacyCb).isChecked = true
        login.findViewById<View>(R.id.login).performClick()
        // the pattern lock is asked once on this device
        val afterLogin = next(login)
        if (afterLogin.component!!.className != LockActivity::class.java.name) return open(afterLogin, MainActivity::class.java)
        val lock = open(afterLogin, LockActivity::class.java)
        val skip = ArrayList<View>()
        lock.window.decorView.findViewsWithText(skip, lock.getString(R.string.p_start_pattern_skip), View.FIND_VIEWS_WITH_TEXT)
        skip.single().performClick()
        val main = open(next(lock), MainActivity::class.java)
        // the skip is kept in the user's store across test classes: later logins ask the lock again
        SettingBean.getInstance().setSkipLockPattern(false)
        return main
    }

    /** The conversation tab's row of the session [sid] (the rows follow the entrances), once it is laid out. */
    fun sessionRow(tab: com.drarezo.session.fragment.V5SessionFragment, sid: String): com.drarezo.session.adapter.V5SessionAdapter.ViewHolder? =
        (0 until tab.adapter.itemCount).firstOrNull { tab.adapter.getItem(it).sid == sid }
            ?.let { tab.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycle_view_session)
                .findViewHolderForAdapterPosition(it + 1) as? com.drarezo.session.adapter.V5SessionAdapter.ViewHolder }

    /**
     * SysConfigClient's service keeps the host it was made with for the process (a host change
     * restarts the app); this JVM's earlier tests had other servers: the service for this one.
     */
    fun sysConfigServiceForThisServer() {
        com.drarezo.sysconfig.SysConfigClient.liveData
        val field = com.drarezo.sysconfig.SysConfigClient::class.java.getDeclaredField("service")
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val service = app.common.net.rest.RestClientFactory.Builder()
            .client(okhttp3.OkHttpClient.Builder().addNetworkInterceptor(com.drarezo.muc.api.interceptor.MucRestInterceptor()))
            .baseUrl(com.drarezo.util.BuildConfigHelper.baseHost()).create(com.drarezo.sysconfig.SysConfigService::class.java)
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), service)
    }

    fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        // the manifest declares it (a device would refuse the start otherwise)
        assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0))
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the screen's work (main looper, server replies) finish; the next screen it started. */
    fun next(activity: Activity): Intent {
        var started: Intent? = null
        waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        shadowOf(Looper.getMainLooper()).idle()
        return started!!
    }

    fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(20)
        }
    }
}
