/*
 * Makes ModuleRuntime.current resolve to this module's runtime and gives Context two routing
 * helpers that both forward to that runtime's routerService.
 */
package com.tencent.wemeet.module.screenshare.modules

import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Reading this property touches the ScreenShareModuleRuntime object, so the object's init block
 * runs before the first navigation.
 */
val ModuleRuntime.Companion.current: ModuleRuntime get() = ScreenShareModuleRuntime


/**
 * Always passes the default router action flag, with the given Bundle and intent flags passed
 * through unchanged.
 */
fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0,
) {
    ModuleRuntime.current.routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

/**
 * Takes a Variant.Map instead of a Bundle; extras default to Variant.NULLPTR converted to a map.
 */
fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
