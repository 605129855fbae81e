/*
 * Registers the module named "tm_sdk" with the module runtime and points it at its router and view
 * mappings. Both mapping objects declare empty maps.
 */
package com.tencent.wemeet.module.tmsdk.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object TmSdkModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "tm_sdk"
    override val moduleName: String = NAME
    override val routerMapping: RouterMapping = TmSdkRouterMapping
    override val viewMapping: ViewMapping = TmSdkViewMapping
}
