/*
 * Feeds activity lifecycle events into the activity stacks. Once init registers this object with
 * the Application, each created activity is pushed onto ActivityStackManager, and its toString
 * onto PipActivityStackManager. Each destroyed activity is removed from both the same way, so the
 * stacks only hold activities between onCreate and onDestroy. Resume events pass the activity's
 * string to AppInitializer.isNeedMoveInMeetingActivityToFront.
 */
package com.tencent.wemeet.sdk.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.PipActivityStackManager
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.app.SimpleActivityLifecycleCallbacks
import com.tencent.wemeet.sdk.os.getCurrentProcessName
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 维护 ActivityStack
 * */
object ActivityStackLifecycle : SimpleActivityLifecycleCallbacks() {

    init {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackLifecycle: ${getCurrentProcessName(AppGlobals.application)}",
            null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Nothing is tracked until this runs. An activity created earlier never enters
     * ActivityStackManager, and its later destroy only logs a miss in remove.
     */
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackLifecycle: $activity is onCreate",
            null, "unknown_file", "unknown_method", 0)
        ActivityStackManager.add(activity)
        PipActivityStackManager.add(activity.toString())
    }

    override fun onActivityResumed(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackLifecycle: $activity is onResumed",
            null, "unknown_file", "unknown_method", 0)
        AppInitializer.isNeedMoveInMeetingActivityToFront(activity.toString())
    }

    override fun onActivityDestroyed(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActivityStackLifecycle: $activity is onDestroyed",
            null, "unknown_file", "unknown_method", 0)
        ActivityStackManager.remove(activity)
        PipActivityStackManager.remove(activity.toString())
    }
}
