/*
 * Runs a set of tasks as a dependency graph. start resets the counters and schedules the tasks
 * with no predecessors. Each finished task counts down its successors and schedules those whose
 * count reaches zero, on the main handler or on the executor as the task asks. Tasks after a
 * failure still pass through execute, which skips them, so the unfinished-task count still reaches
 * zero and finish runs.
 */
package com.tencent.wemeet.sdk.wmlaunch

import android.os.Handler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/**
 * A graph of launch tasks. A task starts when all the tasks it was added after have finished;
 * the project finishes when every task has.
 */
class Project private constructor(val tasks: List<Task>) {

    private val listeners = CopyOnWriteArrayList<OnProjectExecuteListener>()
    private val monitor = ExecuteMonitor()
    private val remaining = AtomicInteger(0)

    @Volatile
    var isFinished = false
        private set

    fun addOnProjectExecuteListener(listener: OnProjectExecuteListener) {
        listeners.add(listener)
    }

    fun getTaskFinishTime(): Map<String, String>? = monitor.executeTimeMap

    internal fun start(executor: Executor, mainHandler: Handler, onFinish: () -> Unit) {
        remaining.set(tasks.size)
        tasks.forEach { it.reset() }
        monitor.recordProjectStart()
        listeners.forEach { it.onProjectStart() }
        if (tasks.isEmpty()) {
            finish(onFinish)
            return
        }
        tasks.filter { it.predecessors.isEmpty() }.forEach { schedule(it, executor, mainHandler, onFinish) }
    }

    private fun schedule(task: Task, executor: Executor, mainHandler: Handler, onFinish: () -> Unit) {
        val runnable = Runnable {
            val result = task.execute(monitor)
            listeners.forEach { it.onTaskFinish(task.name, result) }
            // filter has a side effect: it counts this result down on every successor. With B
            // added after A and C, whichever of A and C finishes second schedules B.
            task.successors.filter { it.predecessorFinished(result) }.forEach {
                schedule(it, executor, mainHandler, onFinish)
            }
            // Counted after the successors are scheduled. The graph must have no cycle, or the
            // tasks in it never start and this never reaches zero.
            if (remaining.decrementAndGet() == 0) {
                finish(onFinish)
            }
        }
        if (task.isInUiThread) {
            mainHandler.post(runnable)
        } else {
            executor.execute(runnable)
        }
    }

    private fun finish(onFinish: () -> Unit) {
        monitor.recordProjectFinish()
        isFinished = true
        listeners.forEach { it.onProjectFinish() }
        onFinish()
    }

    class Builder {
        private val tasks = mutableListOf<Task>()
        private var current: Task? = null

        fun add(task: Task): Builder {
            if (task !in tasks) {
                tasks.add(task)
            }
            current = task
            return this
        }

        /** The task added last runs only after all of these. */
        fun after(vararg tasks: Task): Builder {
            // after() attaches to the task added last. add() in the loop moves current, so it is
            // restored below. add(A).after(B, C) makes A wait for B and C.
            val task = current ?: throw IllegalStateException("after() needs a task added first")
            tasks.forEach {
                add(it)
                task.addPredecessor(it)
            }
            current = task
            return this
        }

        fun create(): Project = Project(tasks.toList())
    }
}
