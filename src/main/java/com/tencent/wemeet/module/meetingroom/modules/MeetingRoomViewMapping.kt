/*
 * Tells the view mapping which layout resource to inflate for this module's contributed view.
 */
package com.tencent.wemeet.module.meetingroom.modules

import com.tencent.wemeet.module.meetingroom.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object MeetingRoomViewMapping : ViewMapping() {
    /**
     * One entry: a LayoutId built from an extension string and a contributes string maps to the
     * meeting room setting layout.
     */
    override val viewMapping: Map<LayoutId, Int> =
        mapOf(
            // ${contributePath}.${schemeName} -> ${LayoutResourceId},
            LayoutId.of(
                "extension:meeting_room.meeting_room_schedule_setting",
                "contributes:app.schedule_meeting"
            ) to R.layout.wm_meeting_room_setting_view,
        )
}
