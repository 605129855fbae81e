/*
 * Holds the in-app scheme strings that identify the breakout room pages: setting, room list,
 * member list and name change.
 */
package com.tencent.wemeet.module.breakoutroom.define

object BreakoutRoomSchemeDefine {

    // 分组
    const val SCHEME_MODULE_BREAKOUT_ROOM_SETTING = "wemeet://page/breakout_room/setting"

    // 房间列表
    const val SCHEME_MODULE_BREAKOUT_ROOM_ROOM_LIST = "wemeet://page/breakout_room/room_list"

    // 人员列表
    const val SCHEME_MODULE_BREAKOUT_ROOM_MEMBER_LIST = "wemeet://page/breakout_room/member_list"

    // 修改分组名称
    const val SCHEME_MODULE_BREAKOUT_ROOM_CHANGE_NAME = "wemeet://page/breakout_room/change_name"
}
