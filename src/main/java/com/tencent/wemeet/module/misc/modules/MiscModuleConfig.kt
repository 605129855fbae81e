package com.tencent.wemeet.module.misc.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * Ties the misc module's name to its router and view mappings.
 */
object MiscModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "misc"

    override fun getRouterMapping(): RouterMapping {
        return MiscRouterMapping
    }

    override fun getViewMapping(): ViewMapping {
        return MiscViewMapping
    }

    override fun getModuleName(): String {
        return NAME
    }
}
