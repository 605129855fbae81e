/*
 * Gives ModuleRuntime the meeting_live module name and its view and router mappings, each through
 * a getter that returns a fixed object.
 */
package com.tencent.wemeet.module.meetinglive.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object MeetingLiveModuleConfig : ModuleRuntime.ModuleConfig {
    /**
     * A compile-time constant, so annotations can use it.
     */
    const val NAME = "meeting_live"

    override val moduleName: String
        get() = NAME
    override val viewMapping: ViewMapping
        get() = MeetingLiveViewMapping

    override val routerMapping: RouterMapping
        get() = MeetingLiveRouterMapping
}
