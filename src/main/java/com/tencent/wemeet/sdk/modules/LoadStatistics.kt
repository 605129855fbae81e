/*
 * Times each module's load and reports it once, as a module_load event, through the StatReporter.
 * The first state update for a module name records a start time. onLoadEnd removes that time,
 * computes the elapsed milliseconds and marks success only when the final state is LOAD_FINISH.
 */
package com.tencent.wemeet.sdk.modules

import android.os.SystemClock
import com.tencent.wemeet.sdk.module.ModuleUpdateStateListener
import java.util.concurrent.ConcurrentHashMap

/**
 * Times each module from its first reported state and reports one event when its load ends.
 */
class LoadStatistics(private val reporter: StatReporter) : ModuleUpdateStateListener {

    companion object {
        const val EVENT_MODULE_LOAD = "module_load"
    }

    /**
     * A concurrent map, so callbacks for different modules can arrive on any thread.
     */
    private val startTimes = ConcurrentHashMap<String, Long>()

    override fun onStateUpdate(name: String, state: Int, loaderType: Int) {
        // putIfAbsent keeps the earliest time, so later steps of the same module do not restart
        // the clock.
        startTimes.putIfAbsent(name, SystemClock.elapsedRealtime())
    }

    override fun onLoadEnd(moduleName: String, lastSate: Int, loaderType: Int, compileMode: Int, msg: String) {
        val start = startTimes.remove(moduleName)
        // Without a recorded start the cost is 0. Otherwise a start at 1000 ms and an end at 1350
        // ms report "350".
        val cost = if (start == null) 0L else SystemClock.elapsedRealtime() - start
        reporter.stat(
            EVENT_MODULE_LOAD, mapOf(
                "module" to moduleName,
                "success" to (lastSate == ModuleUpdateStateListener.LOAD_FINISH).toString(),
                "state" to lastSate.toString(),
                "loader_type" to loaderType.toString(),
                "compile_mode" to compileMode.toString(),
                "cost" to cost.toString(),
                "msg" to msg
            )
        )
    }
}
