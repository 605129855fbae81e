/*
 * Serves stateful view models to a remote client over a Binder stub, keyed by integer ids.
 * createViewModel takes an id from an atomic counter, then inside an AppGlobals.runOnMainThread
 * block creates the view model, stores it with the client callback, and reports the id back. The
 * later calls resume, bindProp, attach, handle and destroy look the id up and do nothing if it is
 * absent. Prop changes and toast requests flow back to the client through the stored callback. An
 * entry leaves the map through destroy or when the client's binder dies.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.app.Dialog
import com.tencent.wemeet.ktextensions.runSafely
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object ViewModelServer : ViewModelInterface.Stub() {

    /**
     * Written inside runOnMainThread blocks but read by the handler proxies as well, so a
     * concurrent map is used.
     */
    private val viewModels = ConcurrentHashMap<Int, ViewModelHolder>()
    /**
     * incrementAndGet returns the new value, so the first id handed out is 1, the second 2, and so
     * on.
     */
    private val viewModelIdCounter = AtomicInteger()

    /**
     * Teardown for the death path: detach only if attached, then destroy, then remove the entry.
     * An id that is already gone is skipped, so a death notice after an explicit destroy does
     * nothing.
     */
    private fun destroyIfNeeded(viewModelId: Int) {
        AppGlobals.runOnMainThread {
            val viewModelHolder = viewModels[viewModelId] ?: return@runOnMainThread
            val viewModel = viewModelHolder.viewModel
            if (viewModel.attached) {
                viewModel.detached()
            }
            viewModel.destroy()
            viewModels.remove(viewModelId)
        }
    }

    private fun getViewModelHolder(viewModelId: Int): ViewModelHolder? {
        return viewModels[viewModelId]
    }

    /**
     * Resolves the callback by id on every change instead of keeping a reference. Once the holder
     * is removed, later changes reach no one.
     */
    class ViewModelPropHandlerProxy(
        val prop: Int,
        val viewModelId: Int
    ) : StatefulViewModel.PropChangedHandler {
        override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
            getViewModelHolder(viewModelId)?.callback?.let { callback ->
                callback.asBinder().runSafely {
                    callback.onPropChanged(prop, newValue.toRemoteMap())
                }
            }
        }
    }

    override fun createViewModel(viewType: Int, callback: ViewModelCallbackInterface?) {
        // Taken before the main-thread block so the same id is logged, captured by the death
        // recipient and returned to the client.
        val id = viewModelIdCounter.incrementAndGet()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "viewType = $viewType, id = $id", null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "is app_common ready? = ${AppGlobals.application}", null, "unknown_file", "unknown_method", 0)
        AppGlobals.runOnMainThread {
            callback?.asBinder().runSafely {
                // Clean up the view model when the remote client dies
                linkToDeath({
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "remote death: $id", null, "unknown_file", "unknown_method", 0)
                    destroyIfNeeded(id)
                }, 0)
                val viewModel = StatefulViewModel.create(
                    ModuleRuntime.app,
                    viewType
                )
                // Stored before onViewModelCreated, so calls the client makes with the returned id
                // can find the holder.
                viewModels[id] = ViewModelHolder(viewModel, callback)
                LoggerHolder.log(7, LogTag.DEFAULT.name, "create: viewType = $viewType, id = $id,------>Thread:${Thread.currentThread()}", null, "unknown_file", "unknown_method", 0)
                // onBuild returns null, so no local Dialog is built. The toast parameters are
                // converted and sent to the client's showToast.
                viewModel.bindToastUI(object : StatefulViewModel.UIAlertHandler() {
                    override fun onBuild(param: Variant.Map, callback: Long): Dialog? {
                        getViewModelHolder(id)?.callback?.let { remoteCallback ->
                            remoteCallback.asBinder().runSafely {
                                remoteCallback.showToast(param.variant.toRemoteMap())
                            }
                        }
                        return null
                    }
                })

                // The client learns its id only here, after the holder and toast handler are in
                // place.
                callback?.onViewModelCreated(id)
            }
        }
    }

    override fun resume(id: Int) {
        AppGlobals.runOnMainThread {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "resume: id = $id", null, "unknown_file", "unknown_method", 0)
            val viewModelHolder = getViewModelHolder(id) ?: return@runOnMainThread
            viewModelHolder.viewModel.resume()
        }
    }

    override fun bindProp(id: Int, prop: Int) {
        AppGlobals.runOnMainThread {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "bindProp: id = $id, prop = $prop", null, "unknown_file", "unknown_method", 0)
            val viewModelHolder = getViewModelHolder(id) ?: return@runOnMainThread
            viewModelHolder.viewModel.bindProp(
                prop,
                ViewModelPropHandlerProxy(
                    prop,
                    viewModelId = id
                )
            )
        }
    }

    override fun attach(id: Int, navigatorContextId: Int) {
        AppGlobals.runOnMainThread {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "attach: id = $id", null, "unknown_file", "unknown_method", 0)
            val viewModelHolder = getViewModelHolder(id) ?: return@runOnMainThread
            val viewModel = viewModelHolder.viewModel
            // Falls back to an empty Variant map when no navigator context is registered under
            // navigatorContextId.
            viewModel.attached(
                NavigatorContexts.getNavigatorContext(navigatorContextId) ?: Variant.newMap().variant
            )
        }
    }

    override fun handle(viewModelId: Int, action: Int, params: Map<*, *>?) {
        AppGlobals.runOnMainThread {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "handle: id = $viewModelId, action = $action ,------>Thread:${Thread.currentThread()}", null, "unknown_file", "unknown_method", 0)
            val viewModelHolder = getViewModelHolder(viewModelId) ?: return@runOnMainThread
            val viewModel = viewModelHolder.viewModel
            // A null params map becomes an empty map before it is wrapped as a Variant.
            viewModel.handle(action, Variant.ofMap((params ?: emptyMap<String, Any?>()) as Map<String, *>))
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ViewModelServer: viewModel is handled id is $viewModelId, action is $action", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun destroy(id: Int, navigatorContextId: Int) {
        AppGlobals.runOnMainThread {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "destroy: id = $id", null, "unknown_file", "unknown_method", 0)
            // Runs before the id lookup, so the navigator context is removed even when the view
            // model id is unknown.
            NavigatorContexts.removeNavigatorContext(navigatorContextId)
            val viewModelHolder = getViewModelHolder(id) ?: return@runOnMainThread
            val viewModel = viewModelHolder.viewModel
            // Same order as destroyIfNeeded: detach if attached, then destroy, then drop the map
            // entry.
            if (viewModel.attached) {
                viewModel.detached()
            }
            viewModel.destroy()

            viewModels.remove(id)
        }
    }
}
