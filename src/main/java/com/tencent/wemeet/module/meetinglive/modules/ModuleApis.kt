/*
 * Module helpers that resolve the current runtime to MeetingLiveModuleRuntime and send navigation
 * through its routerService.
 */
package com.tencent.wemeet.module.meetinglive.modules

import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime
    get() = MeetingLiveModuleRuntime

fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
    // The Bundle variant passes the default router action flag first, then the caller's extras and
    // intent flags.
    ModuleRuntime.current.routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path,
        extras,
        intentFlags
    )
}

fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    // The Variant variant defaults extras to Variant.NULLPTR as a map and uses the default action
    // flag.
    ModuleRuntime.current.routerService.navigate(
        path,
        extras,
        actionFlags
    )
}
