/*
 * Describes the safety module to ModuleRuntime by its name, "safety", and by the router and view
 * mapping objects defined beside it, which SafetyModuleRuntime receives at construction.
 */
package com.tencent.wemeet.module.safety.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object SafetyModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "safety"

    override val moduleName: String
        get() = NAME

    override val routerMapping: RouterMapping
        get() = SafetyRouterMapping

    override val viewMapping: ViewMapping
        get() = SafetyViewMapping
}
