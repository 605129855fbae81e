package com.tencent.wemeet.module.idea.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

// Accessing the singleton class instance of current module.
val ModuleRuntime.Companion.current: ModuleRuntime get() = IdeaModuleRuntime

// Using context to navigate in the current module.
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    // Always sends the default router action flag; intentFlags is passed through unchanged.
    ModuleRuntime.current.routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path,
        extras,
        intentFlags
    )
}

// Using current application scope to navigate in global.
fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    // With no extras given, a null variant map is passed; actionFlags defaults to the default
    // flag.
    ModuleRuntime.current.routerService.navigate(
        path,
        extras,
        actionFlags
    )
}
