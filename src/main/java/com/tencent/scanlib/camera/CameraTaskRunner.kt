/*
 * Runs camera work on one process-wide HandlerThread, created on the first getInstance. Posted
 * tasks run one at a time in the order they are posted.
 */
package com.tencent.scanlib.camera

import android.os.Handler
import android.os.HandlerThread

/**
 * One background thread for every camera call, so open, preview and close never overlap.
 */
class CameraTaskRunner private constructor() {

    private val thread = HandlerThread("ScanCameraThread").apply { start() }
    private val handler = Handler(thread.looper)

    fun runOnCameraThread(task: () -> Unit) {
        // Runs inline when already on the camera thread, so a nested call does not wait behind the
        // rest of the queue.
        if (Thread.currentThread() === thread) {
            task()
        } else {
            handler.post(task)
        }
    }

    fun runOnCameraThreadDelayed(delayMs: Long, task: () -> Unit) {
        // Always posted, even from the camera thread, so with delay 0 it runs after any tasks
        // already queued.
        handler.postDelayed(task, delayMs)
    }

    companion object {
        private val runner by lazy { CameraTaskRunner() }

        @JvmStatic
        fun getInstance(): CameraTaskRunner = runner
    }
}
