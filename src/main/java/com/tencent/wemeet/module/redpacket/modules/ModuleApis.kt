/*
 * Routing helpers that send navigation requests through this module's runtime router service.
 */
package com.tencent.wemeet.module.redpacket.modules

import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Every call returns the same RedPacketModuleRuntime object.
 */
fun ModuleRuntime.Companion.getCurrent(): ModuleRuntime = RedPacketModuleRuntime

/**
 * Bundle-based navigation always sends the default router action flag; intentFlags only sets
 * intent flags.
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
 * Variant-map navigation lets callers choose the action flags; extras default to the null variant
 * read as a map.
 */
fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.getCurrent().routerService.navigate(path, extras, actionFlags)
}
