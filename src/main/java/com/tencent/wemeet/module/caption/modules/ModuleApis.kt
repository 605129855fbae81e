package com.tencent.wemeet.module.caption.modules

import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

// 用于获取当前模块的Runtime
@Suppress("UnusedReceiverParameter")
internal fun ModuleRuntime.Companion.getCurrent(): ModuleRuntime = CaptionModuleRuntime

/**
 * 导航到指定路径
 */
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) =
    ModuleRuntime.getCurrent().routerService.navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)

/**
 * 导航到指定路径
 */
fun Context.navigateGlobally(path: String, extras: Variant.Map = Variant.NULLPTR.asMap(), actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag) =
    ModuleRuntime.getCurrent().routerService.navigate(path, extras, actionFlags)
