/*
 * Navigation helpers that send routing requests through this module's runtime. Both Context
 * extensions pass the path, extras and flags to the same routerService.
 */
package com.tencent.wemeet.module.settings.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Always resolves to SettingsModuleRuntime, so this module's calls use its own runtime.
 */
val ModuleRuntime.Companion.current: ModuleRuntime
    get() = SettingsModuleRuntime

fun Context.navigate(path: String, extras: Bundle = Bundle(),
                     actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag, intentFlags: Int = 0) {
    ModuleRuntime.current.routerService.navigate(actionFlags, path, extras, intentFlags)
}

/**
 * Takes a Variant.Map and no intent flags. Extras default to Variant.NULLPTR.asMap().
 */
fun Context.navigateGlobally(path: String, extras: Variant.Map = Variant.NULLPTR.asMap(),
                     actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
