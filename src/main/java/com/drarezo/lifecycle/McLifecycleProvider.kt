/*
 * Serves as a content provider that is used only through call(). It counts started activities so
 * it can tell the application object, when that object implements AppLifecycleListener, about
 * foreground and background changes. "start" and "stop" move the counter under a lock: going from
 * 0 to 1 reports the time spent in the background, and going from 1 to 0 reports the time spent in
 * the foreground. "save" and "restore" merge extras into a kept Bundle and return it, and "create"
 * triggers onAppStartup once for each provider instance.
 */
package com.drarezo.lifecycle

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import app.lifecycle.AppLifecycleListener
import com.drarezo.log.MLog

class McLifecycleProvider : ContentProvider() {

    companion object {
        const val METHOD_RESTORE = "restore"
        const val METHOD_SAVE = "save"
        const val METHOD_IS_APP_BACKGROUND = "isAppBackground"
        const val METHOD_ACTIVITY_START = "start"
        const val METHOD_ACTIVITY_STOP = "stop"
        const val METHOD_ACTIVITY_CREATE = "create"
    }

    /**
     * Set by the first "create" call so that onAppStartup runs at most once for this provider
     * instance.
     */
    var flag = false

    /**
     * Number of "start" calls minus "stop" calls; zero means no activity is started, which the
     * transition checks and "isAppBackground" rely on.
     */
    private var numStarted = 0
    /**
     * Time of the last switch to the background; 0 means no switch has happened yet, so the next
     * foreground call reports a duration of 0.
     */
    private var appBackgroundTimestamp = 0L
    private var appResumedTimestamp = 0L

    /**
     * Collects the extras from every "save" call; "restore" returns this same instance, and later
     * saves overwrite keys that are already present.
     */
    private var mBundle = Bundle()

    private var mUri: Uri? = null

    /**
     * Finds this provider's own declared entry by class name and returns its authority; any
     * exception, for example when the entry is not found, is logged and gives null.
     */
    private fun queryAuthority(context: Context): String? {
        try {
            val componentName = ComponentName(context, McLifecycleProvider::class.java.name)
            context.packageManager?.run {
                val providerInfo = getProviderInfo(componentName, 0)
                return providerInfo.authority
            }
        } catch (e: Exception) {
            MLog.e(e)
        }
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not implement in McLifecycle")
    }

    /**
     * When the application context does not implement AppLifecycleListener, every method does
     * nothing and returns null, even "restore".
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val lifecycle = context?.applicationContext
        if (lifecycle !is AppLifecycleListener)
            return null
        // 应用前后台处理
        when (method) {
            METHOD_SAVE -> {
                if (extras != null) {
                    mBundle.putAll(extras)
                }
            }

            METHOD_RESTORE -> return mBundle

            // 检查应用是否处于后台
            METHOD_IS_APP_BACKGROUND -> if (numStarted == 0) return mBundle

            // Example: the app went to the background at 10000 ms and starts again at 13000 ms, so
            // the call is onAppForeground(arg, 3000). A null arg makes !! throw inside
            // runCatching, which skips the callback, but the count still goes up.
            METHOD_ACTIVITY_START -> synchronized(this) {
                if (numStarted == 0) {
                    appResumedTimestamp = System.currentTimeMillis()
                    runCatching {
                        lifecycle.onAppForeground(arg!!, if (appBackgroundTimestamp > 0L) System.currentTimeMillis() - appBackgroundTimestamp else 0L)
                    }
                }
                numStarted++
            }

            // Example: with two activities started, the first stop leaves 1 and reports nothing;
            // the second stop leaves 0 and reports the time since the last foreground switch.
            METHOD_ACTIVITY_STOP -> synchronized(this) {
                --numStarted
                if (numStarted == 0) {
                    appBackgroundTimestamp = System.currentTimeMillis()
                    runCatching {
                        lifecycle.onAppBackground(if (appResumedTimestamp > 0L) System.currentTimeMillis() - appResumedTimestamp else 0L)
                    }
                }
            }

            METHOD_ACTIVITY_CREATE -> {
                // App 启动执行一次
                if (!flag) {
                    flag = true
                    val listener = context?.applicationContext as AppLifecycleListener
                    runCatching {
                        listener.onAppStartup()
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns true only when the authority resolves; mUri is built only the first time.
     */
    override fun onCreate(): Boolean {
        context?.let { ctx ->
            val authority = queryAuthority(ctx)
            if (authority != null) {
                if (mUri == null) {
                    mUri = Uri.parse("content://$authority")
                }
                return true
            }
        }
        return false
    }
}
