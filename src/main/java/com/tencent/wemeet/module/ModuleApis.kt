/*
 * Routes navigation from any Context through the router service of ModuleRuntime.current, which in
 * this package resolves to app.
 */
package com.tencent.wemeet.module

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current get() = app

/**
 * Sends the path with Bundle extras and Android intent flags, always under the default router
 * action flag; when omitted, extras are an empty Bundle and intent flags are zero.
 */
fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
    ModuleRuntime.current.routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path,
        extras,
        intentFlags
    )
}

/**
 * Variant-based form: extras default to a map taken from Variant.NULLPTR, and the caller may
 * replace the default router action flags.
 */
fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
