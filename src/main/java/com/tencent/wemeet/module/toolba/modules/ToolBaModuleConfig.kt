package com.tencent.wemeet.module.toolba.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ToolBaModuleConfig : ModuleRuntime.ModuleConfig {

    /**
     * This is the name that getModuleName reports for this module.
     */
    const val NAME = "tool_box_annotation"

    override fun getRouterMapping(): RouterMapping {
        return ToolBaRouterMapping
    }

    override fun getViewMapping(): ViewMapping {
        return ToolBaViewMapping
    }

    override fun getModuleName(): String {
        return NAME
    }
}
