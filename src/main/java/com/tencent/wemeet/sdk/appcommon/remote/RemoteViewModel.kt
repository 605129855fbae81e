/*
 * Acts as a client-side proxy for a view model that lives behind a binder service. `create` asks
 * the service to build a model of a given type and passes a new `RemoteViewModel` as the callback
 * stub. The service then reports the id through `onViewModelCreated`, which stores it and hands
 * this object, or null, to the creation callback. `attach`, `resume`, `bindProp`, `handle` and
 * `destroy` all send `viewModelId` to the service, so they should follow creation. Property
 * changes and toasts come back as callbacks, are posted to the main thread, and go to the handlers
 * registered through `bindProp` and `bindToastHandler`.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.util.Log
import com.tencent.wemeet.ktextensions.runSafely
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class RemoteViewModel(
    val vmService: ViewModelInterface,
    val viewModelType: Int,
    val vmCreateCallback: (RemoteViewModel?) -> Unit
) : ViewModelCallbackInterface.Stub() {

    /**
     * Every overload defaults to a no-op, so an implementer overrides only the value type it
     * expects; the cast in `onPropChanged` picks the overload.
     */
    interface PropChangeHandler {
        fun onPropChanged(value: Double) {
        }

        fun onPropChanged(value: Int) {
        }

        fun onPropChanged(value: Long) {
        }

        fun onPropChanged(value: String) {
        }

        fun onPropChanged(value: List<Any>) {
        }

        fun onPropChanged(value: Map<String, Any>) {
        }

        fun onPropChanged(value: Boolean) {
        }
    }

    /**
     * Stays -1 until the service reports an id, and stays -1 when creation fails.
     */
    var viewModelId = -1
    var mToastHandler: ((param: Map<Any?, Any?>) -> Unit)? = null
    /**
     * Keyed by property id; binding the same property again replaces the earlier handler.
     */
    val mPropHandlers = HashMap<Int, PropChangeHandler>()

    fun attach(navigatorContextId: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        vmService.asBinder().runSafely {
            vmService.attach(viewModelId, navigatorContextId)
        }
    }

    fun destroy(navigatorContextId: Int) {
        // Clearing happens first, so property callbacks that arrive afterwards find no handler and
        // are dropped.
        mPropHandlers.clear()
        Log.d(TAG, "destroy($this)")
        vmService.asBinder().runSafely {
            vmService.destroy(viewModelId, navigatorContextId)
        }
    }

    override fun onViewModelCreated(viewModelId: Int) {
        // The binder callback is posted to the main thread, so the id write and the creation
        // callback both run there.
        AppGlobals.runOnMainThread {
            this.viewModelId = viewModelId
            Log.d(TAG, "onViewModelCreated: $this")
            // An id of -1 means the service did not create a model, so the caller receives null.
            if (viewModelId == -1) {
                vmCreateCallback(null)
            } else {
                vmCreateCallback(this)
            }
        }
    }

    fun resume() {
        Log.d(TAG, "resume($this)")
        vmService.asBinder().runSafely {
            vmService.resume(viewModelId)
        }
    }

    fun bindProp(prop: Int, handler: PropChangeHandler) {
        Log.d(TAG, "bindProp($this): prop = $prop, handler = $handler")
        // The handler is stored before the service bind, so a change pushed right away can find
        // it.
        mPropHandlers[prop] = handler
        vmService.asBinder().runSafely {
            vmService.bindProp(viewModelId, prop)
        }
    }

    fun bindToastHandler(handler: (param: Map<Any?, Any?>) -> Unit) {
        mToastHandler = handler
    }

    override fun onPropChanged(name: Int, newValue: Map<Any, Any>) {
        Log.d(TAG, "onPropChanged: name = $name, newValue = $newValue")
        AppGlobals.runOnMainThread {
            val handler = mPropHandlers[name] ?: return@runOnMainThread
            // "type" selects how "value" is read; unknown types are ignored
            val type: Int = newValue["type"] as Int
            val value = newValue["value"]
            // For example, {"type": 6, "value": 5L} goes to the Long overload, and types 4 and 5
            // both go to the Int overload; a value whose class does not match its type throws
            // ClassCastException on the main thread.
            when (type) {
                1 -> {
                    handler.onPropChanged(value as Boolean)
                }
                2 -> {
                    handler.onPropChanged(value as String)
                }
                4 -> {
                    handler.onPropChanged(value as Int)
                }
                5 -> {
                    handler.onPropChanged(value as Int)
                }
                6, 7 -> {
                    handler.onPropChanged(value as Long)
                }
                11 -> {
                    handler.onPropChanged(value as Map<String, Any>)
                }
                8 -> {
                    handler.onPropChanged(value as Double)
                }
                10 -> {
                    handler.onPropChanged(value as List<Any>)
                }
                else -> {
                }
            }
        }
    }

    /**
     * `params` defaults to an empty map.
     */
    fun handle(action: Int, params: Map<String, Any> = mapOf()) {
        Log.d(TAG, "handle($this): action = $action")
        vmService.asBinder().runSafely {
            vmService.handle(viewModelId, action, params)
        }
    }

    override fun showToast(param: MutableMap<Any, Any>) {
        AppGlobals.runOnMainThread {
            // The toast payload is nested under "value"; nothing happens if no toast handler is
            // bound.
            mToastHandler?.invoke(param["value"] as Map<Any?, Any?>)
        }
    }

    override fun toString(): String {
        return "RemoteViewModel(viewModelType=$viewModelType, viewModelId=$viewModelId)"
    }

    companion object {
        const val TAG = "RemoteViewModel"

        /**
         * The new instance is not returned; the caller gets it only through `callback`, after the
         * service replies.
         */
        fun create(vmService: ViewModelInterface, type: Int, callback: (RemoteViewModel?) -> Unit) {
            vmService.asBinder().runSafely {
                vmService.createViewModel(
                    type,
                    RemoteViewModel(vmService, type, callback)
                )
            }
        }
    }
}
