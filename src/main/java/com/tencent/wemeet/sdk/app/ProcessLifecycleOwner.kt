/*
 * Counts started and resumed activities from application-wide callbacks and feeds one shared
 * LifecycleRegistry, emitting an event only when a count moves between zero and one.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * The lifecycle of the whole process: started while any activity is started, resumed while any
 * is resumed. [init] must run once in Application.onCreate, on the main thread.
 */
object ProcessLifecycleOwner : LifecycleOwner {

    private val registry = LifecycleRegistry(this)

    private var startedCount = 0

    private var resumedCount = 0

    private var initialized = false

    override fun getLifecycle(): Lifecycle = registry

    fun init(application: Application) {
        // A second init is ignored, so callbacks are never registered twice and the counts are
        // never doubled.
        if (initialized) return
        initialized = true
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        application.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityStarted(activity: Activity) {
                // Example: A starts (count 1, ON_START), B starts (2, no event), A stops (1), B
                // stops (0, ON_STOP).
                if (++startedCount == 1) registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }

            override fun onActivityResumed(activity: Activity) {
                if (++resumedCount == 1) registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            override fun onActivityPaused(activity: Activity) {
                // The check keeps a pause with no counted resume from driving the count below
                // zero.
                if (resumedCount > 0 && --resumedCount == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }

            override fun onActivityStopped(activity: Activity) {
                if (startedCount > 0 && --startedCount == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        })
    }
}
