package com.tencent.wemeet.sdk.auth.impl.wechat

/** Answer of WWLoginProcessor.openExistedChat: the WeWork SDK's error code and message. */
interface WeworkOpenChatCallback {
    fun onOpenChatComplete(code: Int, msg: String)
}
