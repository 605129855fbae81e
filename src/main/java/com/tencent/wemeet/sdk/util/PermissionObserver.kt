package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Told when one of the observed permissions was granted or taken back.
 */
fun interface PermissionListener {
    fun onPermissionStateChanged(permission: String, granted: Boolean)
}

/**
 * Watches the grant state of permissions: each time an activity resumes (the user may have come
 * back from the settings) the states are read again and every change is told to the listeners.
 */
class PermissionObserver(private val permissions: Array<String>) {

    private val listeners = CopyOnWriteArrayList<PermissionListener>()
    private val states = HashMap<String, Boolean>()
    private var application: Application? = null

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) = check(activity)
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun setEnabled(application: Application, enabled: Boolean) {
        if (enabled && this.application == null) {
            this.application = application
            permissions.forEach { states[it] = granted(application, it) }
            application.registerActivityLifecycleCallbacks(callbacks)
        } else if (!enabled && this.application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks)
            this.application = null
        }
    }

    fun addPermissionListener(listener: PermissionListener) {
        listeners.addIfAbsent(listener)
    }

    fun removePermissionListener(listener: PermissionListener) {
        listeners.remove(listener)
    }

    /**
     * A result the page got from the system: told to the listeners when it changes the known state.
     */
    fun dispatchPermissionStateChange(permission: String, granted: Boolean) {
        if (permission in permissions && states[permission] != granted) {
            states[permission] = granted
            listeners.forEach { it.onPermissionStateChanged(permission, granted) }
        }
    }

    private fun granted(context: android.content.Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Reads every observed permission again and reports those whose state changed.
     */
    fun check(context: android.content.Context) {
        permissions.forEach { permission ->
            val now = granted(context, permission)
            if (states[permission] != now) {
                states[permission] = now
                listeners.forEach { it.onPermissionStateChanged(permission, now) }
            }
        }
    }
}
