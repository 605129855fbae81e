/*
 * Gives code in this module short access to its runtime and router. current always resolves to
 * MemberModuleRuntime, and both navigate helpers send their path through that runtime's router
 * service. navigate takes a Bundle and Intent flags with the default action flag, while
 * navigateGlobally takes a Variant map and caller-chosen action flags.
 */
package com.tencent.wemeet.module.member.modules

import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant.RouterActionFlag

val ModuleRuntime.Companion.current: ModuleRuntime //直观的获得当前MODULE的Runtime实例
    get() = MemberModuleRuntime

fun Context.navigate (
    path: String, extras: Bundle = Bundle(), intentFlags: Int = 0 // intentFlags 来自于 Intent.FLAG_*
) {
    ModuleRuntime.current.getRouterService().navigate(
        RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags
    )
}

fun Context.navigateGlobally (
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.current.getRouterService().navigate(path, extras, actionFlags)
}
