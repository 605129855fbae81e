package com.branoro

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.drarezo.main.activity.MainActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.util.McPreferences
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ConnectStubServer

/**
 * The start example (README): plays the Android host. It starts the replacement server on
 * loopback, points the host settings at it, lets Robolectric create ConnectApplication from the
 * manifest, starts the launcher activity, goes through the start as a user would (answering a
 * permission request as a user granting it) and prints each screen up to the main screen.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class StartExample {

    /**
     * ConnectApplication on a device whose host settings (what PocSettingActivity saves) point at
     * the replacement server before the app starts, as the account SDK reads them in onCreate.
     */
    open class HostApplication : ConnectApplication() {
        override fun onCreate() {
            // a fresh process: the account, sticker and IM singletons of an earlier run in this JVM are gone
            MucSdk.INSTANCE = null
            StickerCore.sInstance = null
            Organization.instance = null
            MIMClient.clearData()
            com.drarezo.im.dropEarlierApplicationsImListeners()
            MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
            MucHelper.release()
            ConnectUtil.lastThrottleTimeMill = 0
            com.branoro.oss.rest.CertManager.lastCert = null
            com.branoro.map.sdk.MapSDK.clearAuth()
            com.branoro.utils.MailUtil.mailConfig = null
            com.branoro.utils.MailUtil.mailConfigList = null
            com.drarezo.mail.MailSDK.clearAccounts(this)
            // an earlier test's activities are not this process's top activity (the SDK opens its pages from it)
            for (name in listOf("mTopActivity", "mForeGroundActivity")) {
                com.tencent.wemeet.sdk.app.AppGlobals::class.java.getDeclaredField(name).apply { isAccessible = true }
                    .set(com.tencent.wemeet.sdk.app.AppGlobals, java.lang.ref.WeakReference<android.app.Activity>(null))
            }
            androidx.work.impl.WorkManagerImpl.getInstance()?.configuration?.let { old ->
                (old.executor as? java.util.concurrent.ExecutorService)?.shutdown()
                (old.taskExecutor as? java.util.concurrent.ExecutorService)?.shutdown()
            }
            androidx.work.impl.WorkManagerImpl.setDelegate(null)
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
            androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            server = ConnectStubServer.start()
            McPreferences.init(this)
            // the IM file channel is served over the REST port
            MMKVExtension.defaultMMKV().putString("poc_im_file_port", java.net.URI(server.httpBaseUrl()).port.toString())
            MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
            MMKVExtension.defaultMMKV().putString("poc_im_msg_port", server.imPort().toString())
            MMKVExtension.defaultMMKV().putString("attendance_host", server.httpBaseUrl())
            MMKVExtension.defaultMMKV().putString("sso_host", server.httpBaseUrl().removeSuffix("/"))
            // the host starts the manifest's providers before the application's onCreate (Robolectric
            // starts none by itself): the start-up provider initialises WorkManager
            val startup = android.content.ComponentName(this, androidx.startup.InitializationProvider::class.java)
            androidx.startup.InitializationProvider().attachInfo(this, packageManager.getProviderInfo(startup, 0))
            super.onCreate()
        }

        companion object {
            lateinit var server: ConnectStubServer
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = HostApplication.server
        try {
            server.addUser("demo", "demo123", "10001", "Demo User")
            println("application: ${app.javaClass.name}; server: ${server.httpBaseUrl()}")
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(launch.component!!.className) as Class<Activity>
            var activity: Activity = Robolectric.buildActivity(type, launch).setup().get()
            println("launcher: ${activity.javaClass.name}")
            // Follows the start flow as a user would: splash, guide ("start"), login with the
            // server's user, the pattern lock (skipped), then the main screen.
            repeat(8) {
                if (activity is MainActivity) {
                    settle(activity, 100)?.let { println("main started: ${it.component?.className}") }
                    println("main screen:")
                    print(activity.window.decorView, 0)
                    return
                }
                val next = settle(activity) ?: throw AssertionError("${activity.javaClass.simpleName} opened no next screen")
                print(activity.window.decorView, 0)
                println("started next: ${next.component?.className}")
                @Suppress("UNCHECKED_CAST")
                val nextType = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(nextType, next).setup().get()
                activity.findViewById<View>(R.id.guide_start)?.performClick()
                activity.findViewById<TextView>(R.id.login_username_et)?.let { user ->
                    user.text = "demo"
                    activity.findViewById<TextView>(R.id.login_password_et).text = "demo123"
                    // The login goes on only once the privacy terms are accepted.
                    activity.findViewById<android.widget.CheckBox>(R.id.privacyCb)?.isChecked = true
                    activity.findViewById<View>(R.id.login).performClick()
                }
                activity.findViewById<View>(R.id.lock_view)?.let { lock ->
                    val buttons = ArrayList<View>()
                    lock.rootView.findViewsWithText(buttons, activity.getString(R.string.p_start_pattern_skip), View.FIND_VIEWS_WITH_TEXT)
                    buttons.firstOrNull()?.performClick()
                }
            }
            throw AssertionError("the start did not reach the main screen")
        } finally {
            server.stop()
        }
    }

    /**
     * Lets the screen's work (main looper, server replies) finish; the next screen it started.
     * A permission request it makes is answered as a user granting it.
     */
    private fun settle(activity: Activity, tries: Int = 400): android.content.Intent? {
        repeat(tries) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val started = shadowOf(activity).peekNextStartedActivity()
            if (started?.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                shadowOf(activity).nextStartedActivity
                val request = shadowOf(activity).lastRequestedPermission
                println("permission request: ${request.requestedPermissions.joinToString()} (granted)")
                shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
            } else if (started != null) {
                shadowOf(android.os.Looper.getMainLooper()).idle()
                return shadowOf(activity).nextStartedActivity
            }
            Thread.sleep(50)
        }
        return null
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        if (text.isNotEmpty() || view is ViewGroup && depth < 2 || view.id != View.NO_ID && depth < 12) {
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
