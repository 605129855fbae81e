/*
 * Holds the scheme path that routes to the meeting room page.
 */
package com.tencent.wemeet.module.meetingroom.define

object MeetingRoomSchemeDefine {

    // 会议室页面的链接
    const val SCHEME_MEETING_ROOM: String = "wemeet://page/meeting_room"
}
