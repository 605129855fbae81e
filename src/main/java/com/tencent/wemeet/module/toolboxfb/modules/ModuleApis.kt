/*
 * Routes navigation from any Context through the router service of the runtime that current
 * returns, here ToolBoxFbModuleRuntime.
 */
package com.tencent.wemeet.module.toolboxfb.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Sends the default action flag with path, Bundle extras and intent flags.
 */
fun Context.navigate(path:String, extras:Bundle = Bundle(), intentFlags:Int = 0) {
    ModuleRuntime.current.routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

/**
 * Takes Variant map extras and caller-chosen action flags instead.
 */
fun Context.navigateGlobally(path:String, extras:Variant.Map = Variant.NULLPTR.asMap(), actionFlags:Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag) {
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}

val ModuleRuntime.Companion.current:ModuleRuntime
    get() = com.tencent.wemeet.module.toolboxfb.modules.ToolBoxFbModuleRuntime
