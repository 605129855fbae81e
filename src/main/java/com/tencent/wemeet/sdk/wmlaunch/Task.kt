package com.tencent.wemeet.sdk.wmlaunch

import android.os.SystemClock
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.atomic.AtomicInteger

/**
 * One start-up step of a [Project]. It runs on the main thread when isInUiThread is set, else on
 * the launch executor, once every task it was added after has finished.
 */
abstract class Task @JvmOverloads constructor(val name: String, val isInUiThread: Boolean = false) {

    companion object {
        const val RESULT_SUCCESS = 0
        const val RESULT_FAILED = 1
        /** Not run because a task it was added after did not succeed. */
        const val RESULT_SKIPPED = 2
    }

    internal val successors = mutableListOf<Task>()
    internal val predecessors = mutableListOf<Task>()
    private val waiting = AtomicInteger(0)

    @Volatile
    internal var predecessorFailed = false

    abstract fun run()

    internal fun addPredecessor(task: Task) {
        if (task !in predecessors) {
            predecessors.add(task)
            task.successors.add(this)
        }
    }

    internal fun reset() {
        waiting.set(predecessors.size)
        predecessorFailed = false
    }

    /** Returns true when the last predecessor has just finished. */
    internal fun predecessorFinished(result: Int): Boolean {
        if (result != RESULT_SUCCESS) {
            predecessorFailed = true
        }
        return waiting.decrementAndGet() == 0
    }

    /**
     * Runs the task and returns its result; a throwing task is logged and reported as
     * RESULT_FAILED, a task after one that did not succeed is not run (RESULT_SKIPPED).
     */
    internal fun execute(monitor: ExecuteMonitor): Int {
        if (predecessorFailed) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "VmLaunch： task $name skipped, a task before it did not succeed", null, "unknown_file", "unknown_method", 0)
            return RESULT_SKIPPED
        }
        monitor.taskStartRecord(name)
        val start = SystemClock.elapsedRealtime()
        val result = try {
            run()
            RESULT_SUCCESS
        } catch (e: Throwable) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "VmLaunch： task $name failed", e, "unknown_file", "unknown_method", 0)
            RESULT_FAILED
        }
        monitor.record(name, SystemClock.elapsedRealtime() - start)
        monitor.taskEndRecord(name)
        return result
    }

    override fun toString(): String = name
}
