package com.branoro.job

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.branoro.StartExample
import com.branoro.bean.ConfigBean
import com.branoro.common.sdk.util.URL
import com.drarezo.im.api.MIMClient
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import java.io.File

/**
 * WorkManager from the app's start (the manifest's start-up provider): a data-erase request that
 * the main screen stored is carried out by DataEraseJob when the launcher reaches the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class DataEraseJobTest {

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        StartExample.HostApplication.server.stop()
    }

    @Test
    fun pendingEraseRunsFromTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication()
        // the host: the app runs in its default process, named after the package as the package
        // parser names it (WorkManager runs work only there)
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString(DataEraseJob.KEY_ERASE, "erase-1").apply()
        val probe = File(app.filesDir, "probe.txt").apply { writeText("local data") }

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var login: Intent? = null
        waitFor { login = shadowOf(splash).nextStartedActivity; login != null }
        assertEquals(LoginActivity::class.java.name, login!!.component!!.className)
        Robolectric.buildActivity(LoginActivity::class.java, login).setup()

        // the login screen's check enqueues the erase, sees it succeed and clears the request
        waitFor { !prefs.contains(DataEraseJob.KEY_ERASE) }
        assertFalse(probe.exists())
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
