/*
 * Navigation helpers that route through this module's runtime, because current always resolves to
 * DummyUpgradeModuleRuntime. The Context extensions forward to its router service: navigate takes
 * a Bundle and intent flags, and navigateGlobally takes a Variant.Map and action flags.
 */
package com.tencent.wemeet.module.dummyupgrade.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * 当前 ModuleRuntime
 */
val ModuleRuntime.Companion.current: ModuleRuntime
    get() {
        return DummyUpgradeModuleRuntime
    }

/**
 * Always passes the default router action flag. The receiver Context is not used.
 */
fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0,
) = ModuleRuntime.current.routerService.navigate(
    Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
    path,
    extras,
    intentFlags,
)

fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
) = ModuleRuntime.current.routerService.navigate(
    path,
    extras,
    actionFlags
)
