/*
 * Relays one module's progress and fail events from the event bus to the subclass callbacks,
 * matching events by module identifier. The listener registers itself on construction and
 * unregisters on the done or fail event.
 */
package com.branoro.map.sdk.core

import android.text.TextUtils
import com.branoro.map.sdk.event.RefreshModuleFailEvent
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.model.ModuleInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Follows one module's download and install (ModuleBean's progress events) from its creation until
 * the module is installed or failed, or [unregister] is called; the callbacks run on the main thread.
 */
abstract class ModuleUpdateListener(val module: ModuleInfo) {

    init {
        register()
    }

    abstract fun onProcess(moduleInfo: ModuleInfo, i: Int)

    abstract fun onFailed(moduleInfo: ModuleInfo, throwable: Throwable?)

    abstract fun onWaiting(moduleInfo: ModuleInfo)

    abstract fun onComplete(moduleInfo: ModuleInfo)

    abstract fun onInstall(moduleInfo: ModuleInfo)

    fun register() {
        // EventBus throws on a second register, and ModuleBean.update(module, listener) calls
        // register again after the constructor did.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        // Events for other modules are ignored; callbacks get this listener's module, not the
        // event's.
        if (!TextUtils.equals(event.moduleId, module.identifier)) return
        // A progress event with STATE_FAIL matches no branch; failure reaches onFailed through
        // RefreshModuleFailEvent.
        when (event.state) {
            RefreshModuleProgressEvent.STATE_WAITING -> onWaiting(module)
            RefreshModuleProgressEvent.STATE_DOWNLOADING -> onProcess(module, event.progress)
            RefreshModuleProgressEvent.STATE_INSTALLING -> onInstall(module)
            RefreshModuleProgressEvent.STATE_DONE -> {
                unregister()
                onComplete(module)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleFailEvent) {
        // A fail event without a module is ignored.
        if (event.module == null || !TextUtils.equals(event.module.identifier, module.identifier)) return
        unregister()
        onFailed(module, null)
    }
}
