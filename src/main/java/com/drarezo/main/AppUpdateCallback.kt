/*
 * Holds an APK path and, the next time the app comes to the foreground, fires the install intent
 * that AppUpdateActivity handles. It then unregisters itself, so it fires once.
 */
package com.drarezo.main

import android.content.Intent
import app.lifecycle.AppLifecycleListener
import app.lifecycle.AppStateHost

class AppUpdateCallback(val context: AppStateHost, val path: String) : AppLifecycleListener {

    override fun onAppBackground(activeDuration: Long) {}

    override fun onAppForeground(className: String, duration: Long) {
        install()
    }

    override fun onAppStartup() {

    }

    fun install() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context.
        context.applicationContext.startActivity(Intent("${context.applicationContext.packageName}.app.install").apply { putExtra("path", path); addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        context.unregisterMcAppCallbacks(this)
    }

}
