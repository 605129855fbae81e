/*
 * Serializable bean sent under the "data" extra of start intents and broadcasts, holding the room,
 * float type and member list that the float service reads.
 */
package com.drarezo.avchat.window

import com.drarezo.avchat.rest.result.RoomDetailResult
import java.io.Serializable

/**
 * 视频聊天需要的属性值.
 */
class AVFloatWindowBean : Serializable {
    var uid: String? = "" //userID
    var sid: String? = ""
    var fid: String = ""
    var floatType: Int = 0
    var roomId: String? = null
    var groupMember: MutableList<RoomDetailResult.RoomMember>? = null // group事件其他成员
    var isGroupChat: Boolean = false
    var chatType = 0
    var name: String? = ""

}
