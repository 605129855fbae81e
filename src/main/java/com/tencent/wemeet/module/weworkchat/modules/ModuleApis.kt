/*
 * Routing helpers that pass a path to the router service of this module's runtime. One takes an
 * Android Bundle and intent flags, and the other takes a Variant map and action flags.
 */
package com.tencent.wemeet.module.weworkchat.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * The way to access module runtime inside and outside of this module.
 */
val ModuleRuntime.Companion.current: ModuleRuntime get() = WeworkChatModuleRuntime

/**
 * Always sends the default router action flag; intentFlags defaults to 0.
 */
fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
    ModuleRuntime.current.routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path, extras, intentFlags
    )
}

fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
