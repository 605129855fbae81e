/*
 * Gives account-module code Context extensions for navigation, all sent through the router service
 * of AccountModuleRuntime, because current in this package is that runtime.
 */
package com.tencent.wemeet.module.account.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * The cast widens the object to ModuleRuntime, so the calls below reach routerService through the
 * base type.
 */
val ModuleRuntime.Companion.current get() = AccountModuleRuntime as ModuleRuntime

/**
 * Uses the default router action flag; extras default to an empty Bundle and intent flags to zero.
 */
fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
    ModuleRuntime.current.routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path,
        extras,
        intentFlags
    )
}

/**
 * Extras default to a map from Variant.NULLPTR; action flags default to the router default.
 */
fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
