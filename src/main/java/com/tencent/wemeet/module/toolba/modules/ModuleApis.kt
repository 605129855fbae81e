/*
 * Extension helpers that let any Context route through this module's runtime router service. One
 * takes an Android Bundle and the other takes a Variant.Map.
 */
package com.tencent.wemeet.module.toolba.modules

import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * 当前Module的运行时实例
 */
val ModuleRuntime.Companion.current: ModuleRuntime
    get() = ToolBaModuleRuntime

/**
 * Context扩展方法，启动下一个页面，可带Bundle
 */
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    // Passes the default router action flag as the first argument. The caller's intent flags, 0
    // unless given, are forwarded as a separate argument.
    ModuleRuntime.current.getRouterService().navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

/**
 * Context扩展方法，全局路由跳转，可带Variant.Map参数
 */
fun Context.navigateGlobally(path: String,
                             extras: Variant.Map = Variant.NULLPTR.asMap(),
                             actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag) {
    // Calls the router overload that takes no intent flags. When the caller gives no extras, the
    // map from Variant.NULLPTR is sent.
    ModuleRuntime.current.getRouterService().navigate(path, extras, actionFlags)
}
