package com.tencent.wemeet.sdk.appcommon.mvvm.component

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

/**
 * Follows an MVVM activity's lifecycle: its view models are visible between start and stop and
 * destroyed with it; every MVVM view hears each activity event.
 */
class ActivityLifecycle<T : MVVMActivity>(val activity: T) : LifecycleEventObserver {

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val mvvmLifecycle = activity.mvvmLifecycle
        val viewLifecycle = mvvmLifecycle.viewLifecycle
        when (event) {
            Lifecycle.Event.ON_START -> viewLifecycle.setVisible(true)
            Lifecycle.Event.ON_STOP -> viewLifecycle.setVisible(false)
            else -> {}
        }
        mvvmLifecycle.viewModelLifecycle.forEachViewAndViewModel { view, _ ->
            (view as MVVMView<*>).onActivityLifecycleEvent(event)
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            viewLifecycle.permanentlyDetachViewTree("activity destroy")
            activity.lifecycle.removeObserver(this)
        }
    }
}
