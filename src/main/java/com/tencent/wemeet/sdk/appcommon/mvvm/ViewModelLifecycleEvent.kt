package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * The steps of a view's view model: PRE_CREATE (about to create it in [PRE_CREATE.moduleRuntime]),
 * CREATED, ATTACHED, DETACHED, DESTROYED.
 */
sealed class ViewModelLifecycleEvent {
    class PRE_CREATE(val moduleRuntime: ModuleRuntime) : ViewModelLifecycleEvent()
    object CREATED : ViewModelLifecycleEvent()
    object ATTACHED : ViewModelLifecycleEvent()
    object DETACHED : ViewModelLifecycleEvent()
    object DESTROYED : ViewModelLifecycleEvent()

    override fun toString(): String = javaClass.simpleName
}

interface ViewModelLifecycleListener {
    fun onViewModelLifecycleEvent(event: ViewModelLifecycleEvent, view: android.view.View, viewModel: com.tencent.wemeet.sdk.appcommon.StatefulViewModel)
}
