/*
 * Lets another process reach services held by ModuleRuntime.app over a binder interface. Incoming
 * parameter maps become Variant through RemoteVariant, and service work runs on the main
 * dispatcher. Results and events go back as plain maps. call returns at once, while callSync,
 * subscribe and unsubscribe block the binder thread until the main-thread work ends. Bundles from
 * the web process are kept in a shared concurrent map keyed by their return_id.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle
import android.os.RemoteException
import com.tencent.wemeet.sdk.appcommon.LogWriter
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object ServiceServer : ServiceInterface.Stub() {

    /**
     * Written by returnToMainProcess from binder threads. The key is the string form of return_id,
     * so a bundle without one is stored under "null", and a later bundle with the same id replaces
     * the earlier one.
     */
    val returnedBundlesFromWeb = ConcurrentHashMap<String, Bundle>()

    override fun call(serviceType: Int, func: Int, params: Map<*, *>?) {
        // Each call launches on a fresh main-thread scope and returns at once, so the caller never
        // sees a result or an error.
        MainScope().launch {
            // A null params value is only logged; the call still goes ahead with whatever
            // toVariant yields for null.
            if (params == null) {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name,
                    "params is null , func=$func , serviceType=$serviceType",
                    null, "unknown_file", "unknown_method", 0
                )
            }
            val variantPara = RemoteVariant.toVariant(params)

            // Service type 1, function 1 is written straight to the log writer
            if (serviceType == 1 && func == 1) {
                // If conversion gave no variant, an empty map is logged instead.
                LogWriter.log((variantPara ?: Variant.ofMap()).asMap())
            } else {
                ModuleRuntime.app.getService(serviceType).call(func, variantPara)
            }
        }
    }

    override fun callSync(serviceType: Int, func: Int, params: Map<*, *>?): Map<*, *> =
        runBlocking {
            // The binder thread waits here until the main thread has run the service and filled
            // the result.
            withContext(Dispatchers.Main) {
                val map: MutableMap<Any, Any> = mutableMapOf()
                if (params == null) {
                    LoggerHolder.log(
                        3, LogTag.DEFAULT.name,
                        "params is null , func=$func , serviceType=$serviceType",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
                val variantPara = RemoteVariant.toVariant(params)

                // The service writes its output into variantRet, and setVariant then copies it
                // into the plain map returned over binder.
                val variantRet = Variant.CREATOR.empty()

                ModuleRuntime.app.getService(serviceType)
                    .call(func, variantPara, variantRet)

                RemoteVariant.setVariant(map, variantRet)

                map
            }
        }

    override fun returnToMainProcess(result: Bundle?) {
        returnedBundlesFromWeb[result?.get("return_id").toString()] = result!!
    }

    override fun subscribe(
        serviceType: Int,
        event_id: Int,
        event_callback: ServiceEventCallback?
    ) {
        runBlocking {
            withContext(Dispatchers.Main) {
                ModuleRuntime.app.getService(serviceType)
                    .subscribe(event_id, object : Service.OnEventCallback {
                        override fun onEvent(params: Variant.Map) {
                            try {
                                event_callback?.onEvent(RemoteVariant.fromVariant(params.variant))
                            } catch (e: RemoteException) {
                                LoggerHolder.log(
                                    3, LogTag.DEFAULT.name, null, e,
                                    "unknown_file", "unknown_method", 0
                                )
                                ModuleRuntime.app.getService(serviceType)
                                    .unsubscribe(event_id)
                            }
                        }
                    })
            }
        }
    }

    override fun unsubscribe(serviceType: Int, event_id: Int) {
        runBlocking {
            withContext(Dispatchers.Main) {
                ModuleRuntime.app.getService(serviceType).unsubscribe(event_id)
            }
        }
    }

}
