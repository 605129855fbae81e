/*
 * Collects startup timings: callers report each task's duration to record, which logs it and
 * stores it as a string in a concurrent map, while the whole startup span runs from
 * recordProjectStart to recordProjectFinish. Task and project begin/end marks are forwarded to
 * QAPMController. recordProjectStart must run first, or the elapsed time is counted from boot.
 */
package com.tencent.wemeet.sdk.wmlaunch

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tencent.wemeet.app.qapm.QAPMController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ConcurrentHashMap

class ExecuteMonitor {
    private var mHandler: Handler? = null
    @get:Synchronized
    val executeTimeMap: MutableMap<String, String> = ConcurrentHashMap()
    private var mStartTime: Long = 0L
    var projectCostTime: Long = 0L
        private set

    /**
     * Builds a main-looper Handler on first access and returns that same instance afterwards.
     */
    private val handler: Handler
        get() {
            if (mHandler == null) {
                mHandler = Handler(Looper.getMainLooper())
            }
            return mHandler!!
        }

    @Synchronized
    fun record(taskName: String, executeTime: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "VmLaunch： Startup task $taskName cost time:  $executeTime ms, in thread: ${Thread.currentThread().name}", null, "unknown_file", "unknown_method", 0)
        // A repeated task name overwrites the earlier duration.
        executeTimeMap[taskName] = executeTime.toString()
    }

    fun taskStartRecord(taskName: String) {
        QAPMController.appLaunchBeginTask(taskName)
    }

    fun taskEndRecord(taskName: String) {
        QAPMController.appLaunchEndTask(taskName)
    }

    fun recordProjectStart() {
        mStartTime = SystemClock.elapsedRealtime()
        QAPMController.appLaunchBeginTask("project")
    }

    fun recordProjectFinish() {
        QAPMController.appLaunchEndTask("project")
        // A start at 1000 ms and a finish at 3500 ms give 2500 ms.
        projectCostTime = SystemClock.elapsedRealtime() - mStartTime
        LoggerHolder.log(6, LogTag.DEFAULT.name, "VmLaunch： start up cost time: $projectCostTime ms", null, "unknown_file", "unknown_method", 0)
        executeTimeMap["ProjectFinish"] = projectCostTime.toString()
    }
}
