package com.drarezo.avchat.rest.request

class CreateRoomRequest {
    var userId = ""
    var sceneId = ""
    var inviteeList: Array<String>?=null
    var sceneType: Int = 2
    var appRoomType: Int = 2
    var client: String = "Android"
}
