/*
 * Routes navigation requests from a Context through the router service of this module's runtime,
 * which the current extension always resolves to VideoVirtualBackgroundModuleRuntime.
 */
package com.tencent.wemeet.module.videovirtualbackground.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime
    get() {
        return VideoVirtualBackgroundModuleRuntime
    }

fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
    // Always sends the default router action flag; only the path, extras and intent flags vary per
    // call.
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
    // Unlike navigate, extras travel as a Variant map and the caller chooses the action flags.
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
