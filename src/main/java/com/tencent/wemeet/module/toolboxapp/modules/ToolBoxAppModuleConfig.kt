/*
 * Describes the tool box module to the runtime by giving its name and the router and view mapping
 * objects it registers.
 */
package com.tencent.wemeet.module.toolboxapp.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ToolBoxAppModuleConfig: ModuleRuntime.ModuleConfig {

    const val NAME = "tool_box_app"

    override val moduleName: String
        get() = NAME

    override val routerMapping: RouterMapping
        get() = ToolBoxAppRouterMapping

    override val viewMapping: ViewMapping
        get() = ToolBoxAppViewMapping
}
