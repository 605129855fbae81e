/*
 * Forwards activity create, start and stop events to a content provider in the app's own package.
 * Each event is sent as a provider call, with the event name as the method and the activity's
 * class name as the argument. Resume, pause, save-state and destroy events send nothing.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle

import com.drarezo.lifecycle.McLifecycleProvider

class ActivityLifecycleReporter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        reportState(activity, "create")
    }

    override fun onActivityStarted(activity: Activity) {
        reportState(activity, "start")
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        reportState(activity, "stop")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {
    }

    private fun reportState(activity: Activity, state: String) {
        val builder = StringBuilder()
        builder.append("content://").append(activity.packageName).append(".").append(
            McLifecycleProvider::class.java.simpleName
        )
        val uri = Uri.parse(builder.toString())
        // Whatever Bundle the provider returns is discarded.
        activity.contentResolver.call(uri, state, activity.javaClass.name, null)
    }
}
