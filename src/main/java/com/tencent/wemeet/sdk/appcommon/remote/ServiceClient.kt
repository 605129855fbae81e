/*
 * Forwards calls, synchronous calls, event subscriptions and unsubscriptions for one service type
 * to a ServiceInterface proxy, wrapping parameters with RemoteVariant. While
 * RemoteManager.CROSS_PROCESS_BIND_CONDITION is false, the fire-and-forget operations are handed
 * to IPCQueueProcessingCenter as IPCUnitMessage lambdas and synchronous calls return null; once it
 * is true they run at once. A RemoteException thrown inside any public method is caught and
 * becomes a null result.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.RemoteException

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ServiceClient(@JvmField val serviceType: Int, @JvmField val proxy: ServiceInterface) {
    /**
     * Returns the action's value, or null on RemoteException; the exception is logged at level 3
     * unless serviceType is 1.
     */
    private fun <R> catchRemoteException(action: () -> R): R? {
        return try {
            action()
        } catch (e: RemoteException) {
            if (serviceType != 1) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            }
            null
        }
    }

    /**
     * Returns Unit whether the call was sent or queued; null means only that an immediate send
     * threw, since a queued exec runs later outside this catch.
     */
    fun call(func: Int, params: Any?): Unit? = catchRemoteException {
        val exec = {
            proxy.call(
                serviceType,
                func,
                RemoteVariant.wrap(params)
            )
        }
        // Until the cross-process service is bound, calls are queued instead of sent directly
        if (!RemoteManager.CROSS_PROCESS_BIND_CONDITION){
            IPCQueueProcessingCenter.addIPCMessageToQueue(IPCQueueProcessingCenter.IPCUnitMessage(exec))
        }else{
            exec()
        }

    }

    /**
     * Never queued: before binding this returns null, which a caller cannot tell apart from a
     * caught exception or an unwrapped null result.
     */
    fun callSync(func: Int, params: Any?): Any? = catchRemoteException {
            if (RemoteManager.CROSS_PROCESS_BIND_CONDITION) {
                proxy.callSync(
                    serviceType,
                    func,
                    RemoteVariant.wrap(params)
                ).let {
                    if (serviceType != 1) {
                        // The raw result is logged except for serviceType 1, while the func id on
                        // the next line is logged for every type.
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "result:$it", null, "unknown_file", "unknown_method", 0)
                    }
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "ServiceClient: $func", null, "unknown_file", "unknown_method", 0)
                    RemoteVariant.unwrap(it)
                }
            } else {
                null
            }
    }

    fun subscribe(event_id: Int, event_callback: (eventData: Map<String, Any?>) -> Unit): Unit? =
        catchRemoteException {
            val exec = {
                proxy.subscribe(
                    serviceType,
                    event_id,
                    object : ServiceEventCallback.Stub() {
                        // Runs on the binder side; each event starts a new MainScope coroutine, so
                        // event_callback runs on the main dispatcher with the unwrapped map.
                        override fun onEvent(params: MutableMap<Any?, Any?>) {
                            MainScope().launch {
                                @Suppress("UNCHECKED_CAST")
                                event_callback(RemoteVariant.unwrap(params) as Map<String, Any?>)
                            }
                        }
                    }
                )
            }
            if (!RemoteManager.CROSS_PROCESS_BIND_CONDITION){
                IPCQueueProcessingCenter.addIPCMessageToQueue(IPCQueueProcessingCenter.IPCUnitMessage(exec))
            }else{
                exec()
            }
        }

    fun unsubscribe(event_id: Int): Unit? = catchRemoteException {
        val exec = {
            proxy.unsubscribe(serviceType, event_id)
        }
        // Uses the same queue-or-send choice as call and subscribe, so before binding an
        // unsubscribe is queued rather than sent.
        if (!RemoteManager.CROSS_PROCESS_BIND_CONDITION){
            IPCQueueProcessingCenter.addIPCMessageToQueue(IPCQueueProcessingCenter.IPCUnitMessage(exec))
        }else{
            exec()
        }
    }
}
