/*
 * Lets record-module code reach its own runtime as ModuleRuntime.current and open routes from any
 * Context through that runtime's router service.
 */
package com.tencent.wemeet.module.record.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime get() = RecordModuleRuntime

/**
 * Bundle route: always passes the default action flag, plus caller intent flags, which default to
 * 0.
 */
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    ModuleRuntime.current.routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path,
        extras,
        intentFlags
    )
}

/**
 * Variant-map route: extras default to a null-pointer map, and the caller may change the action
 * flag.
 */
fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.current.routerService.navigate(
        path,
        extras,
        actionFlags
    )
}
