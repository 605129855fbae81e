/*
 * Runs the update flow against a stub server that setUp starts, gives a user and a token, and
 * connects to the SDK before each test. One test publishes a version, captures the intent the
 * check starts and builds the update activity from it. Another registers a callback that reacts on
 * the next activity start. The third walks the install permission dialogs through Robolectric
 * shadows. The main looper is idled after each step, because dialogs, fragments and started
 * activities appear only once the posted work has run.
 */
package com.drarezo.main

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.lifecycle.AppStateHost
import com.branoro.connect.R
import com.drarezo.main.utils.CustomAppUtils
import com.drarezo.mam.MamSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.ConnectStubServer
import java.io.File

/**
 * Update check: a version the server publishes is offered in the update dialog; without one
 * nothing is shown. A downloaded update installs when the app comes back, and an install the user
 * does not allow ends its request.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private lateinit var server: ConnectStubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Started before each test and stopped in tearDown, so versions published in one test stay
        // on that test's server instance.
        server = ConnectStubServer.start()
        server.addUser("demo", "demo123", "10001", "Demo User")
        // Maps the token to the user just added, so the refresh below runs under that account.
        server.tokens["T-upd"] = "demo"
        // Configures the SDK against the stub's base URL before refresh signs it in with the
        // mapped token.
        MamSdk.builder().context(app).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init()
        MamSdk.refresh("10001", "T-upd", "demo", "pwd")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls for up to tries rounds, 50 ms apart, so 400 rounds is about 20 s. Each round idles the
     * main looper so work posted by a background check can run. Returns the first intent the
     * application started, or null if none appeared.
     */
    private fun nextStarted(tries: Int = 400): Intent? {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity consumes the intent, so each call sees a later start.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun publishedVersionIsOffered() {
        // The dialog below must show exactly this version string and note.
        server.platform.publishAppVersion("2.2.0", server.httpBaseUrl() + "app.apk", "Fixes", false)
        AppUpdateTask.checkUpdate(app, true)
        val intent = nextStarted()
        assertNotNull(intent)
        // The update screen is reached by an action built from the package name, so the test
        // checks the action rather than a class.
        assertEquals(app.packageName + ".app.update", intent!!.action)

        // Building from the captured intent lets the activity read whatever the check put into it.
        val activity = Robolectric.buildActivity(AppUpdateActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The update fragment is tagged with its simple class name. The dialog lives in that
        // fragment's child fragment manager, not in the activity's.
        val update = activity.supportFragmentManager.findFragmentByTag(AppUpdateFragment::class.java.simpleName)!!
        val dialog = update.childFragmentManager.findFragmentByTag(UpdateDialogFragment::class.java.simpleName) as UpdateDialogFragment
        assertEquals("2.2.0", dialog.requireView().findViewById<TextView>(R.id.update_version).text.toString())
        assertEquals("Fixes", dialog.requireView().findViewById<TextView>(R.id.update_note).text.toString())
    }

    @Test
    fun downloadedUpdateInstallsWhenTheAppComesBack() {
        // the update was downloaded while the app was in the background
        (app as AppStateHost).registerMcAppCallbacks(AppUpdateCallback(app as AppStateHost, "/sdcard/update.apk"))
        // Starting any activity brings the app to the foreground, which is when the registered
        // callback is expected to start the install.
        Robolectric.buildActivity(Activity::class.java).setup()
        val intent = shadowOf(app).nextStartedActivity
        assertNotNull(intent)
        assertEquals(app.packageName + ".app.install", intent!!.action)
        // The install intent carries the path given to the callback as its path extra.
        assertEquals("/sdcard/update.apk", intent.getStringExtra("path"))
    }

    @Test
    fun installNotAllowedInTheSettingsEndsTheRequest() {
        // a screen without a cancel listener installs; the user comes back from the
        // unknown-sources settings without allowing it
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Writes a small file into the cache so the APK path exists.
        val apk = File(activity.cacheDir, "update.apk").apply { writeText("apk") }
        CustomAppUtils.installApk(activity, apk.path, "Allow installs", "Settings", "Cancel", null)
        shadowOf(Looper.getMainLooper()).idle()
        // The permission request is answered as denied. That leads to the dialog whose positive
        // button is clicked next.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains started-for-result intents until the unknown-sources one. If the sequence ends on
        // null without a match, first throws and the test fails.
        val settings = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES }
        // A cancelled result is how the user's return without allowing installs is simulated.
        // Afterwards the install fragment must be gone.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(CustomAppUtils.InstallFragment::class.java.simpleName))
    }

    @Test
    fun nothingIsOfferedWithoutANewVersion() {
        AppUpdateTask.checkUpdate(app, true)
        // With nothing published, 100 rounds (about 5 s) without a started intent count as nothing
        // offered.
        assertNull(nextStarted(100))
    }
}
