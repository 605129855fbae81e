package com.tencent.wemeet.sdk.view

import android.view.View
import kotlinx.coroutines.Job

/**
 * Ties the job to the view: it is cancelled when the view leaves its window.
 */
fun Job.asAutoDisposable(view: View): Job {
    val listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            cancel()
        }
    }
    view.addOnAttachStateChangeListener(listener)
    invokeOnCompletion { view.post { view.removeOnAttachStateChangeListener(listener) } }
    return this
}
