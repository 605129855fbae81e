/*
 * Sends navigation requests from any Context through the proxy module's router service. current
 * always resolves to ProxyModuleRuntime, and both extensions pass their arguments straight on to
 * getRouterService().navigate.
 */
package com.tencent.wemeet.module.proxy.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

val ModuleRuntime.Companion.current: ModuleRuntime
    get() = ProxyModuleRuntime

/**
 * navigate always uses the default action flag and a Bundle, while navigateGlobally takes a
 * Variant.Map and lets the caller pick the action flags.
 */
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) = ModuleRuntime.current.getRouterService().navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
fun Context.navigateGlobally(path: String, extras: Variant.Map = Variant.NULLPTR.asMap(), actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag) = ModuleRuntime.current.getRouterService().navigate(path, extras, actionFlags)
