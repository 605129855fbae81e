/*
 * Gives this module's code a shortcut to its own runtime and two Context extensions that hand a
 * route path to that runtime's router service. navigate sends a Bundle and intent flags with the
 * default action flag, while navigateGlobally sends a Variant map with caller-chosen action flags.
 */
package com.tencent.wemeet.module.videobeauty.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Both extensions below read this getter, so navigation always goes through
 * VideoBeautyModuleRuntime's router service.
 */
val ModuleRuntime.Companion.current: ModuleRuntime
    get() = VideoBeautyModuleRuntime

fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    ModuleRuntime.current.routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path,
        extras,
        intentFlags
    )
}

fun Context.navigateGlobally(
    path: String,
    extras: com.tencent.wemeet.sdk.appcommon.Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    ModuleRuntime.current.routerService.navigate(
        path,
        extras,
        actionFlags
    )
}
