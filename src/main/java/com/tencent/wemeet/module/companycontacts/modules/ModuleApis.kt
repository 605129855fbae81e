/*
 * Lets code in this module reach its runtime and navigate through that runtime's router service.
 * Both helpers forward to the same router; one takes an Android Bundle and intent flags, the other
 * a Variant map and action flags.
 */
package com.tencent.wemeet.module.companycontacts.modules

import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime
    get() = CompanyContactsModuleRuntime

fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
    // The action flag is fixed to the default here; only intentFlags can vary.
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
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
