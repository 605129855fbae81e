package com.tencent.wemeet.sdk.auth.impl

/** Answer of WWLoginProcessor.createGroupChat: the new chat's id and the WeWork SDK's error code and message. */
interface WeworkCreateChatCallback {
    fun onCreateChatComplete(chatId: String, code: Int, msg: String)
}
