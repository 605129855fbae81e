@file:JvmName("WebNavigator")

package com.tencent.wemeet.sdk.appcommon.remote

import android.content.Context
import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import kotlinx.coroutines.launch

private fun navigateParams(path: String, params: Map<String, Any?>) = mapOf(
    "path" to path,
    "params" to params,
    "action_flags" to Service.ROUTER_ACTION_FLAG_DEFAULT,
)

/**
 * From the web process: opens [path] through the main process's router, with [params] as the
 * page's router parameters. Waits for the connection to the main process if needed.
 */
fun webNavigateGlobally(path: String, params: Map<String, Any?> = emptyMap()) {
    MainImmediateScope().launch {
        RemoteManager.getServiceClient(ModuleRuntime.ROUTER_SERVICE_TYPE)
            ?.call(Service.ROUTER_FUNC_NAVIGATE, navigateParams(path, params))
    }
}

fun webNavigateGlobally(context: Context, path: String, params: Map<String, Any?> = emptyMap()) =
    webNavigateGlobally(path, params)

/**
 * Like [webNavigateGlobally], but done before returning (for a page that finishes right after);
 * nothing happens while the web process is not connected.
 */
fun webNavigateGloballySync(path: String, params: Map<String, Any?> = emptyMap()) {
    RemoteManager.serviceClientNow(ModuleRuntime.ROUTER_SERVICE_TYPE)
        ?.callSync(Service.ROUTER_FUNC_NAVIGATE, navigateParams(path, params))
}
