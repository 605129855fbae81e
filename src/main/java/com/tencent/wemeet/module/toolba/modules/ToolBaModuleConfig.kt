/*
 * Gives the module runtime this module's name together with its router and view mappings. Each
 * getter returns the same singleton every time it is read.
 */
package com.tencent.wemeet.module.toolba.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ToolBaModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "tool_box_annotation"

    override val routerMapping: RouterMapping get() {
        return ToolBaRouterMapping
    }

    override val viewMapping: ViewMapping get() {
        return ToolBaViewMapping
    }

    override val moduleName: String get() {
        return NAME
    }
}
