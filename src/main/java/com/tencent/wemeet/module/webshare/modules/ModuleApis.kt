/*
 * Extension helpers that let any Context route to a path through the router service of
 * WebShareModuleRuntime, which `current` fixes as the runtime. navigate takes Bundle extras and
 * intent flags and always uses the default action flag. navigateGlobally takes Variant.Map extras
 * and lets the caller choose the action flags.
 */
package com.tencent.wemeet.module.webshare.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime get() = WebShareModuleRuntime

fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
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
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.current.getRouterService().navigate(path, extras, actionFlags)
}
