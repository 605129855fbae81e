package com.tencent.wemeet.sdk.appcommon

import android.os.Bundle
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * A service of the native core: calls go to the core by function id, events come back by event
 * id. Several Service objects may stand for the same native service ([nativeRef]); subscriptions
 * belong to the native service, not to one wrapper.
 */
class Service @JvmOverloads constructor(internal val nativeRef: Long, val type: Int = -1) {

    fun interface OnEventCallback {
        fun onEvent(params: Variant.Map)
    }

    fun call(func: Int) = call(func, Variant.NULLPTR)

    fun call(func: Int, params: Variant?) {
        nativeCall(nativeRef, func, params ?: Variant.NULLPTR, null)
    }

    /** Calls [func]; the core writes its result into [ret]. */
    fun call(func: Int, params: Variant?, ret: Variant) {
        nativeCall(nativeRef, func, params ?: Variant.NULLPTR, ret)
    }

    fun callSync(func: Int, params: Variant? = Variant.NULLPTR): Variant {
        val ret = Variant.empty()
        call(func, params, ret)
        return ret
    }

    fun subscribe(eventId: Int, callback: OnEventCallback) {
        val events = synchronized(subscriptions) { subscriptions.getOrPut(nativeRef) { HashMap() } }
        val first = synchronized(events) {
            val list = events.getOrPut(eventId) { ArrayList() }
            list.add(callback)
            list.size == 1
        }
        if (first) {
            nativeSubscribe(nativeRef, eventId)
        }
    }

    fun unsubscribe(eventId: Int) {
        val events = synchronized(subscriptions) { subscriptions[nativeRef] } ?: return
        val removed = synchronized(events) { events.remove(eventId) }
        if (removed != null) {
            nativeUnsubscribe(nativeRef, eventId)
        }
    }

    fun unsubscribeAll() {
        val events = synchronized(subscriptions) { subscriptions.remove(nativeRef) } ?: return
        val ids = synchronized(events) { events.keys.toList() }
        ids.forEach { nativeUnsubscribe(nativeRef, it) }
    }

    /**
     * Router call: asks the core to open [path]. [extras] travel as the new page's router
     * parameters.
     */
    @JvmOverloads
    fun navigate(path: String, extras: Variant.Map = Variant.NULLPTR.asMap(), actionFlags: Int = ROUTER_ACTION_FLAG_DEFAULT) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "navigate: path = $path, flags = $actionFlags", null, "unknown_file", "unknown_method", 0)
        call(ROUTER_FUNC_NAVIGATE, Variant.ofMap(
            "path" to path,
            "params" to extras,
            "action_flags" to actionFlags,
        ))
    }

    /** Router call from a page: [extras] Bundle values become router parameters. */
    fun navigate(actionFlags: Int, path: String, extras: Bundle, intentFlags: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "navigate: path = $path, flags = $actionFlags", null, "unknown_file", "unknown_method", 0)
        call(ROUTER_FUNC_NAVIGATE, Variant.ofMap(
            "path" to path,
            "params" to extras.toVariant(),
            "action_flags" to actionFlags,
            "intent_flags" to intentFlags,
        ))
    }

    override fun toString(): String = "Service(type=$type, nativeRef=$nativeRef)"

    companion object {
        /** Function id of the router service's navigate call. */
        const val ROUTER_FUNC_NAVIGATE = 0

        /** RouterActionFlag.kRouterActionFlagDefault */
        const val ROUTER_ACTION_FLAG_DEFAULT = 0x1

        /** native service ref -> event id -> callbacks */
        private val subscriptions = HashMap<Long, HashMap<Int, ArrayList<OnEventCallback>>>()

        /**
         * Called by the native core when the service [nativeRef] raises event [eventId]. Returns
         * how many callbacks got it.
         */
        @JvmStatic
        fun onNativeEvent(nativeRef: Long, eventId: Int, params: Variant): Int {
            val events = synchronized(subscriptions) { subscriptions[nativeRef] } ?: return 0
            val callbacks = synchronized(events) { events[eventId]?.toList() } ?: return 0
            val map = params.asMap()
            callbacks.forEach { it.onEvent(map) }
            return callbacks.size
        }

        @JvmStatic
        private external fun nativeCall(ref: Long, func: Int, params: Variant, ret: Variant?)

        @JvmStatic
        private external fun nativeSubscribe(ref: Long, eventId: Int)

        @JvmStatic
        private external fun nativeUnsubscribe(ref: Long, eventId: Int)
    }
}
