/*
 * Extension helpers that send navigation requests through this module's router service, with
 * either a Bundle and intent flags or a Variant map and action flags.
 */
package com.tencent.wemeet.module.breakoutroom.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Inside this module, `ModuleRuntime.current` always resolves to the breakout room runtime.
 */
val ModuleRuntime.Companion.current: ModuleRuntime
    get() = BreakoutRoomModuleRuntime

fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
    // The action flag is fixed to the default here; callers choose only the intent flags.
    ModuleRuntime.current.routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags
    )
}

fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.current.routerService.navigate(
        path, extras, actionFlags
    )
}
