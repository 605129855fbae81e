/*
 * Binds the module name "red_packet" to its router and view mappings; RedPacketModuleRuntime is
 * built from this config.
 */
package com.tencent.wemeet.module.redpacket.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object RedPacketModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "red_packet"
    override val moduleName: String
        get() = NAME
    override val routerMapping: RouterMapping
        get() = RedPacketRouterMapping
    override val viewMapping: ViewMapping
        get() = RedPacketViewMapping
}
