/*
 * Routes this module's navigation through the router service of SafetyModuleRuntime, which the
 * ModuleRuntime.current extension property returns.
 */
package com.tencent.wemeet.module.safety.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime
    get() = SafetyModuleRuntime

/**
 * Always sends the default router action flag; the Bundle and intent flags are passed straight on.
 */
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    ModuleRuntime.current.routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

/**
 * Extras default to Variant.NULLPTR viewed as a map, and callers may override the action flags.
 */
fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
