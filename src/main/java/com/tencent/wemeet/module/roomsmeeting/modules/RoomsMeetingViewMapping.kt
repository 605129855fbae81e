/*
 * Maps the layout key "extension:rooms_meeting" to this module's home navigation room meeting
 * layout, which is the only entry in viewMapping.
 */
package com.tencent.wemeet.module.roomsmeeting.modules

import com.tencent.wemeet.module.roomsmeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object RoomsMeetingViewMapping : ViewMapping() {
    const val HomeNavigationPrefix = "contributes:app.home_navigation_"

    override val viewMapping = mapOf(
        LayoutId.of("extension:rooms_meeting") to R.layout.wm_home_navigation_room_meeting,

    )
}
