/*
 * Routes this module's navigation through its own runtime's router service: one helper sends a
 * Bundle and intent flags under the default action flag, the other sends a Variant map with
 * caller-chosen action flags.
 */
package com.tencent.wemeet.module.quickmeeting.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Every read of ModuleRuntime.current resolves to QuickMeetingModuleRuntime.
 */
val ModuleRuntime.Companion.current: ModuleRuntime
    get() = QuickMeetingModuleRuntime


fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    ModuleRuntime.current.routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

fun Context.navigateGlobally(path: String, extras: Variant.Map = Variant.NULLPTR.asMap(), actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
