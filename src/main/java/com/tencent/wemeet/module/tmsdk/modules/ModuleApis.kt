/*
 * Extension helpers that route this module's navigation through its runtime. getCurrent always
 * returns TmSdkModuleRuntime. navigate sends Bundle extras and intent flags with the default
 * router action flag. navigateGlobally sends Variant map extras with caller-chosen action flags.
 */
package com.tencent.wemeet.module.tmsdk.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

fun ModuleRuntime.Companion.getCurrent(): ModuleRuntime {
    return TmSdkModuleRuntime
}

fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    ModuleRuntime.getCurrent().routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    // When no extras are given, the null variant viewed as a map is passed.
    ModuleRuntime.getCurrent().routerService.navigate(path, extras, actionFlags)
}
