/*
 * Names the module "sim_interpret" and hands the modularization runtime its router and view
 * mappings; SimInterpretModuleRuntime is built from this config.
 */
package com.tencent.wemeet.module.siminterpret.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object SimInterpretModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "sim_interpret"

    override val moduleName: String = NAME

    override val routerMapping: RouterMapping = SimInterpretRouterMapping

    override val viewMapping: ViewMapping = SimInterpretViewMapping
}
