/*
 * Gives the modular runtime the breakout room module's name and its router and view tables, each
 * returned as a shared singleton.
 */
package com.tencent.wemeet.module.breakoutroom.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object BreakoutRoomModuleConfig : ModuleRuntime.ModuleConfig {

    /**
     * A compile-time constant, so other code can use the name in annotations and `when` branches.
     */
    const val NAME = "breakout_room"

    override val moduleName: String
        get() = NAME

    override val routerMapping: RouterMapping
        get() = BreakoutRoomRouterMapping

    override val viewMapping: ViewMapping
        get() = BreakoutRoomViewMapping
}
