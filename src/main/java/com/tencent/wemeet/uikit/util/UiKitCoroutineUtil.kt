/*
 * Each call makes its own scope, so cancelling one view's loads never touches another view's.
 */
package com.tencent.wemeet.uikit.util

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Runs a theme resource load for a view on the main thread; the job is cancelled when the view
 * leaves its window.
 */
object UiKitCoroutineUtil {

    /**
     * A view already detached when this runs gets no detach callback, so its job is not cancelled
     * unless the view is attached and detached again.
     */
    fun launch(view: View, block: suspend CoroutineScope.() -> Unit): Job {
        // Main.immediate runs the block at once when already on the main thread, up to its first
        // suspension.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                scope.cancel()
            }
        }
        view.addOnAttachStateChangeListener(listener)
        val job = scope.launch(block = block)
        job.invokeOnCompletion { view.post { view.removeOnAttachStateChangeListener(listener) } }
        return job
    }

    @JvmName("launchOnView")
    fun View.launch(block: suspend CoroutineScope.() -> Unit): Job = launch(this, block)
}
