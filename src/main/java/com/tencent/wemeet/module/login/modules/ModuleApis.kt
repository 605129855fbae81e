/*
 * Navigation helpers that send requests through the login module's runtime.
 */
package com.tencent.wemeet.module.login.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Always LoginModuleRuntime, so both helpers below use its routerService.
 */
fun ModuleRuntime.Companion.getCurrent(): ModuleRuntime {
    return LoginModuleRuntime
}

/**
 * Extras default to a new empty Bundle on each call and intent flags to 0. The router action flag
 * is always the default.
 */
fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
    ModuleRuntime.getCurrent().routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path, extras, intentFlags
    )
}

/**
 * Takes Variant map extras and caller-chosen action flags, and passes no intent flags.
 */
fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
) {
    ModuleRuntime.getCurrent().routerService.navigate(path, extras, actionFlags)
}
