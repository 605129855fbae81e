/*
 * Context helpers that send navigation requests through the router service of whatever
 * ModuleRuntime.current returns, which here is this module's runtime.
 */
package com.tencent.wemeet.module.roomsmeeting.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Points ModuleRuntime.current at this module's singleton runtime; both helpers below depend on
 * it.
 */
val ModuleRuntime.Companion.current: ModuleRuntime
    get() = RoomsMeetingModuleRuntime

/**
 * Bundle-based overload: always sends the default action flag, with the Android intent flags
 * passed through and extras defaulting to a new empty Bundle.
 */
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags:Int = 0) {
    ModuleRuntime.current.routerService.navigate(
            Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path,
            extras,
            intentFlags
    )
}

/**
 * Variant-map overload: extras default to a null-backed map and the action flag can be overridden.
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
