/*
 * Navigation helpers that go through this module's runtime router, one taking a Bundle and the
 * other a Variant map.
 */
package com.tencent.wemeet.module.joinmeeting.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Points ModuleRuntime.current at this module's runtime, which is what both helpers below call.
 */
val ModuleRuntime.Companion.current: ModuleRuntime
    get() = JoinMeetingModuleRuntime

/**
 * Always sends the default router action flag and passes intentFlags on to the router unchanged.
 */
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    ModuleRuntime.current.routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

/**
 * With no extras given, this sends an empty map made from Variant.NULLPTR.
 */
fun Context.navigateGlobally(path: String, extras: Variant.Map = Variant.NULLPTR.asMap(), actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
