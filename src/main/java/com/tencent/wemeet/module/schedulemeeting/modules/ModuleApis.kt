/*
 * Gives the schedule-meeting module extension helpers that resolve its own module runtime and
 * forward navigation requests to that runtime's router service.
 */
package com.tencent.wemeet.module.schedulemeeting.modules

import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Always returns the schedule-meeting runtime singleton, so both navigate helpers below route
 * through this module's router service.
 */
fun ModuleRuntime.Companion.getCurrent(): ModuleRuntime = ScheduleMeetingModuleRuntime

/**
 * Context路由跳转
 */
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    // The receiver Context is not passed on. Only the default router action flag, the path, the
    // extras bundle and the intent flags reach the router.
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
    // Unlike navigate, the extras are a Variant map that defaults to a null map, and the caller
    // chooses the action flags.
    ModuleRuntime.getCurrent().routerService.navigate(path, extras, actionFlags)
}
