/*
 * Adds navigation helpers on Context that send requests through the router service of the emoji
 * module's runtime. The current extension resolves to EmojiModuleRuntime, so calls from this
 * package use this module's router.
 */
package com.tencent.wemeet.module.emoji.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime
    get() = EmojiModuleRuntime

/**
 * Sends the default router action flag, then the path, the Bundle and the intent flags; the
 * Context receiver is not passed on.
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
 * Takes a Variant map instead of a Bundle; by default the map is Variant.NULLPTR converted with
 * asMap.
 */
fun Context.navigateGlobally(path: String, extras: Variant.Map = Variant.NULLPTR.asMap(), actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
