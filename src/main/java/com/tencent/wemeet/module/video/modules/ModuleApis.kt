/*
 * Routes navigation from any Context through the router service of VideoModuleRuntime, which the
 * current extension returns for this package.
 */
package com.tencent.wemeet.module.video.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Sends the default action flag first, then path, Bundle extras and intent flags.
 */
fun Context.navigate(path:String, extras:Bundle = Bundle(), intentFlags:Int = 0) {
    ModuleRuntime.current.routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

/**
 * Takes Variant map extras and caller-chosen action flags.
 */
fun Context.navigateGlobally(path:String, extras:Variant.Map = Variant.NULLPTR.asMap(), actionFlags:Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}

val ModuleRuntime.Companion.current:ModuleRuntime
    get() = VideoModuleRuntime
