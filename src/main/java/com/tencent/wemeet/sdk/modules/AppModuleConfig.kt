package com.tencent.wemeet.sdk.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The application's own module ("app"): its pages live in the sdk, outside the modules.
 */
object AppModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "app"

    override fun getModuleName(): String = NAME
    override fun getViewMapping(): ViewMapping = AppViewMapping
    override fun getRouterMapping(): RouterMapping = AppRouterMapping
}
