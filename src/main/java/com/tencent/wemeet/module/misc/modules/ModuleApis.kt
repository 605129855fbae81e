/*
 * Points ModuleRuntime.current at MiscModuleRuntime and adds Context helpers that route a path
 * through that runtime's router service. navigate sends a Bundle and intent flags with the default
 * action flag. navigateGlobally sends a Variant.Map and lets the caller choose the action flags.
 */
package com.tencent.wemeet.module.misc.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime
    get() {
        return MiscModuleRuntime
    }

fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    ModuleRuntime.current.getRouterService().navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path,
        extras,
        intentFlags
    )
}

fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
) {
    ModuleRuntime.current.getRouterService().navigate(path, extras, actionFlags)
}
