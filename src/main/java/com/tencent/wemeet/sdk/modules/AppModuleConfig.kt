package com.tencent.wemeet.sdk.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The application's own module ("app"): its pages live in the sdk, outside the modules.
 */
object AppModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "app"

    override val moduleName: String = NAME
    override val viewMapping: ViewMapping = AppViewMapping
    override val routerMapping: RouterMapping = AppRouterMapping
}
