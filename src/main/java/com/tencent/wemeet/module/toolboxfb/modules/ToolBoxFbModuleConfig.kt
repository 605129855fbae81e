/*
 * Describes the tool_box_fb module to ModuleRuntime by its name and by pointing at its router and
 * view mappings.
 */
package com.tencent.wemeet.module.toolboxfb.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ToolBoxFbModuleConfig : ModuleRuntime.ModuleConfig {
    /**
     * A const val, so it is inlined at compile time and usable in annotations.
     */
    const val NAME = "tool_box_fb"
    override val moduleName: String
        get() = ToolBoxFbModuleConfig.NAME
    override val routerMapping: RouterMapping
        get() = com.tencent.wemeet.module.toolboxfb.modules.ToolBoxFbRouterMapping
    override val viewMapping: ViewMapping
        get() = com.tencent.wemeet.module.toolboxfb.modules.ToolBoxFbViewMapping
}
