/*
 * Describes the proxy module to ModuleRuntime by giving its name and its router and view mappings;
 * ProxyModuleRuntime is built from this object.
 */
package com.tencent.wemeet.module.proxy.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ProxyModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "proxy"
    override val moduleName get() = NAME
    override val routerMapping: RouterMapping get() = ProxyRouterMapping
    override val viewMapping: ViewMapping get() = ProxyViewMapping
}
