/*
 * Holds mutable room-creation request fields, defaulting to an audio room, scene type 2 and client
 * "Android".
 */
package com.drarezo.avchat.rest.request

import com.drarezo.avchat.rest.result.IMBodyBean

class CreateRoomRequest {
    var userId = ""
    var sceneId = ""
    var inviteeList: Array<String>?=null
    var sceneType: Int = 2
    var appRoomType: Int = IMBodyBean.CHAT_TYPE_AUDIO
    var client: String = "Android"
}
