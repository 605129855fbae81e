/*
 * Makes ModuleRuntime.current return this module's runtime, and adds two Context helpers that pass
 * routes to that runtime's router service.
 */
package com.tencent.wemeet.module.toolboxapp.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime
    get() = ToolBoxAppModuleRuntime

fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    // This overload always sends the default router action flag, and only intentFlags changes from
    // one call to the next.
    ModuleRuntime.current.routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

fun Context.navigateGlobally(path: String, extras: Variant.Map = Variant.NULLPTR.asMap(), actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
