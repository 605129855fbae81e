/*
 * Runs queued IdleTask objects on the main thread whenever its message queue goes idle, keeping
 * one IdleHandler registered only while tasks remain. Tasks run in insertion order, and each
 * task's run() result decides whether draining goes on, stops, or re-queues that task. A shared
 * instance sits in the companion object.
 */
package com.tencent.wemeet.sdk.webview

import android.os.Looper
import android.os.MessageQueue

class BrowserIdleTaskHelper {
    companion object {
        val TASK_ID_PRELOAD = 1

        var mCurrentTaskHelper: BrowserIdleTaskHelper = BrowserIdleTaskHelper()
    }

    private var sIsIdleHandlerInQueue = false
    private val sIdleTasks = ArrayList<IdleTask>(5)
    /**
     * Drains tasks from the head. A result other than 1 or 2 moves straight on to the next task in
     * the same idle pass.
     */
    private val sIdleHandler = MessageQueue.IdleHandler {
        while (sIdleTasks.isNotEmpty()) {
            val task = sIdleTasks.removeAt(0)
            val result = task.run()

            // 2: 放回队尾，等待下次空闲时再执行
            if (2 == result) {
                sIdleTasks.add(task)
                break
            }
            // 1: 本次空闲不再继续执行后续任务
            if (1 == result) {
                break
            }
        }

        // Returning true keeps the handler registered for the next idle; returning false lets
        // MessageQueue drop it, so the flag is reset to match.
        sIsIdleHandlerInQueue = sIdleTasks.isNotEmpty()
        sIsIdleHandlerInQueue
    }

    fun addIdleTask(newTask: IdleTask) {
        // Calls off the main thread are silently ignored, since the handler is added to the
        // calling thread's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (task in sIdleTasks) {
                // 不允许注册相同的 taskId
                if (task.taskId == newTask.taskId) {
                    return
                }
            }

            sIdleTasks.add(newTask)
            // The flag keeps the same handler from being added to the queue twice.
            if (sIdleTasks.isNotEmpty() && !sIsIdleHandlerInQueue) {
                sIsIdleHandlerInQueue = true
                Looper.myQueue().addIdleHandler(sIdleHandler)
            }
        }
    }

    fun removeIdleTask(taskId: Int): Boolean {
        for (task in sIdleTasks) {
            if (task.taskId == taskId) {
                // Returns right after removing, so the for-each iterator never advances over the
                // modified list.
                sIdleTasks.remove(task)
                return true
            }
        }
        return false
    }
}
