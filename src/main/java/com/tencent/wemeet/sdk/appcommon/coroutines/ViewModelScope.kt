/*
 * Gives each StatefulViewModel one main-thread coroutine scope, made on first use and cached in a
 * weak map under that map's own lock. The scope is cancelled and removed when the view model
 * reports its destroy, and views reach the same scope through their view model.
 */
@file:JvmName("ViewModelScopeKt")

package com.tencent.wemeet.sdk.appcommon.coroutines

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

private val scopes = WeakHashMap<StatefulViewModel, CoroutineScope>()

/** A main-thread scope that is cancelled when this view model is destroyed. */
val StatefulViewModel.viewModelScope: CoroutineScope
    get() = synchronized(scopes) {
        scopes.getOrPut(this) {
            // SupervisorJob keeps one failed child from cancelling the rest; Main.immediate runs
            // at once when already on the main thread.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            // A view model already destroyed gets a cancelled scope, so its launches never run.
            if (isDestroyed) {
                scope.cancel()
            } else {
                addLifecycleListener(object : StatefulViewModel.LifecycleCallback {
                    override fun onDestroy(vm: StatefulViewModel) {
                        // Removal happens under the lock, and the scope is cancelled after the
                        // lock is released.
                        synchronized(scopes) { scopes.remove(vm) }?.cancel()
                    }
                })
            }
            scope
        }
    }

/** The scope of this view's view model. */
val MVVMView<*>.viewModelScope: CoroutineScope
    @JvmName("viewModelScopeOf")
    get() = getViewModel(this).viewModelScope

fun getViewModelScope(view: MVVMView<*>): CoroutineScope = view.viewModelScope
