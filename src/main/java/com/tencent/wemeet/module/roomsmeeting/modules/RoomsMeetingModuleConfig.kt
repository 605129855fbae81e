/*
 * Names the module "rooms_meeting" and hands the runtime its router and view mappings; NAME is a
 * compile-time constant so annotations such as WemeetModule can use it.
 */
package com.tencent.wemeet.module.roomsmeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object RoomsMeetingModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "rooms_meeting"
    override val moduleName = NAME

    override val routerMapping: RouterMapping
        get() = RoomsMeetingRouterMapping

    override val viewMapping: ViewMapping
        get() = RoomsMeetingViewMapping
}
