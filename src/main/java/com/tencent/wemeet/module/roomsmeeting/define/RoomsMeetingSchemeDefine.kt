/*
 * Fixed router path strings for the rooms video page and the rooms meeting init page.
 */
package com.tencent.wemeet.module.roomsmeeting.define

object RoomsMeetingSchemeDefine {
    const val SCHEME_ROOMS_VIDEO = "wemeet://page/rooms_video"
    const val SCHEME_ROOMS_MEETING_INIT = "wemeet://page/rooms_meeting/init"
}
