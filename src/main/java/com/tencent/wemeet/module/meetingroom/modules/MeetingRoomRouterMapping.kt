/*
 * Resolves router paths to the activity classes this module opens.
 */
package com.tencent.wemeet.module.meetingroom.modules

import com.tencent.wemeet.module.meetingroom.activity.MeetingRoomWebViewActivity
import com.tencent.wemeet.module.meetingroom.define.MeetingRoomSchemeDefine
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

internal object MeetingRoomRouterMapping : RouterMapping() {
    override val SCHEME_MAP = mapOf(
        // ${Define} -> ${Activity}
        MeetingRoomSchemeDefine.SCHEME_MEETING_ROOM to MeetingRoomWebViewActivity::class.java
    )

    /**
     * Exact-key lookup: the meeting room scheme gives MeetingRoomWebViewActivity, and any other
     * path gives null.
     */
    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
