package com.tencent.wemeet.module.invite.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Inside this module, every navigate call goes through the invite module's router service.
 */
val ModuleRuntime.Companion.current: ModuleRuntime
    get() = InviteModuleRuntime

/**
 * 通过当前模块的路由服务打开指定路径对应的页面
 * @param path 路由路径
 * @param extras 路由跳转携带的数据参数
 * @param intentFlags intent额外携带的flag参数
 */
fun Context.navigate(path: String, extras: Bundle = Bundle(), intentFlags: Int = 0) {
    ModuleRuntime.current.routerService
        .navigate(Constant.RouterActionFlag.kRouterActionFlagDefault.flag, path, extras, intentFlags)
}

/**
 * 通过当前模块的路由服务以全局方式打开指定路径对应的页面
 * @param path 路由路径
 * @param extras 路由跳转携带的数据参数
 * @param actionFlags 路由跳转flag参数
 */
fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag
) {
    // Unlike navigate, this takes Variant extras that default to a null map, and its action flags
    // can be overridden.
    ModuleRuntime.current.routerService.navigate(path, extras, actionFlags)
}
