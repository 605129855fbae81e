/*
 * Ties view contexts to view-model lifecycle events: it registers itself on the lifecycle when
 * constructed, attaches a context to the view at PRE_CREATE and detaches it at DESTROYED, ignoring
 * the other events.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

internal class MVVMViewContextManager(private val mvvmLifecycle: MVVMLifecycle) :
    ViewModelLifecycleListener {

    init {
        mvvmLifecycle.viewModelLifecycle.addLifecycleListener(this)
    }

    override fun onViewModelLifecycleEvent(
        event: ViewModelLifecycleEvent,
        view: View,
        viewModel: StatefulViewModel
    ) {
        when (event) {
            is ViewModelLifecycleEvent.PRE_CREATE -> {
                // A view that already holds a context makes attach throw here.
                MVVMViewContext.attach(view, mvvmLifecycle)
            }
            is ViewModelLifecycleEvent.CREATED -> {
                // no-op
            }
            is ViewModelLifecycleEvent.ATTACHED -> {
                // no-op
            }
            is ViewModelLifecycleEvent.DETACHED -> {
                // no-op
            }
            is ViewModelLifecycleEvent.DESTROYED -> {
                // Clearing the tag lets the same view be attached again on a later PRE_CREATE.
                MVVMViewContext.detach(view)
            }
        }
    }
}
