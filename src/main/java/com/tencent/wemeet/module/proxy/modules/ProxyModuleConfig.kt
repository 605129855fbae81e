package com.tencent.wemeet.module.proxy.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * Supplies this module's name and its router and view mappings to ModuleRuntime.
 */
object ProxyModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "proxy"
    override fun getModuleName() = NAME
    override fun getRouterMapping(): RouterMapping = ProxyRouterMapping
    override fun getViewMapping(): ViewMapping = ProxyViewMapping
}
