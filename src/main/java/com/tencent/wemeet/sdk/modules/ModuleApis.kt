/*
 * Extension helpers that route navigation through the application module. getCurrent always
 * returns AppModuleRuntime, so both navigate functions use its router service. navigate sends a
 * Bundle and intent flags with the default action flag. navigateGlobally sends a Variant map with
 * caller-chosen action flags.
 */
package com.tencent.wemeet.sdk.modules

import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Within the sdk, navigation goes through the application module's router service.
 */
fun ModuleRuntime.Companion.getCurrent(): ModuleRuntime = AppModuleRuntime

/**
 * Context路由跳转
 */
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    ModuleRuntime.getCurrent().routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

/**
 * 全局路由跳转，不依赖于Context
 */
fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.getCurrent().routerService.navigate(path, extras, actionFlags)
}
