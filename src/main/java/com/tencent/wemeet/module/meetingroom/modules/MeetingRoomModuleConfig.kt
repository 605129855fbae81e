/*
 * Describes the meeting room module to the module runtime and points it at this module's router
 * and view mappings.
 */
package com.tencent.wemeet.module.meetingroom.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object MeetingRoomModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName: String
        get() = NAME

    override val routerMapping: RouterMapping
        get() = MeetingRoomRouterMapping

    override val viewMapping: ViewMapping
        get() = MeetingRoomViewMapping

    /**
     * Kept const so that annotation arguments, such as WemeetModule's name, can use it.
     */
    const val NAME = "meeting_room"
}
