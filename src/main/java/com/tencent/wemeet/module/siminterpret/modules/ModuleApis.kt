/*
 * Gives this module shortcuts to its own runtime and router: ModuleRuntime.current resolves to
 * SimInterpretModuleRuntime, and both Context extensions forward to that runtime's routerService
 * without using the receiver Context.
 */
package com.tencent.wemeet.module.siminterpret.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime get() = SimInterpretModuleRuntime


internal fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
    // The default router action flag is always sent, so callers can vary only extras and
    // intentFlags.
    ModuleRuntime.current.routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}


/**
 * Unlike navigate, this passes extras as a Variant.Map and lets the caller choose the action
 * flags.
 */
internal fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
