package com.tencent.wemeet.tmsdk.callback

interface PreMeetingCallback {

    companion object {
        /**
         * This is a val, not a const, so Java callers read it through the companion getter.
         */
        val ACTION_TYPE_DEFAULT: Int = -1
    }

    //onJoinMeeting 事件回调
    /**
     * join meeting result callback
     *
     * @param resultCode [TMErrorCode]
     * @param msg error description
     * @param meetingCode meeting code
     */
    fun onJoinMeeting(resultCode: Int, msg: String, meetingCode: String)

    /**
     * "连接后台回调
     * 用于一些 native 类操作的回调，具体和业务相关"
     * @param actionType [ACTION_TYPE_DEFAULT] = -1; 其他不定义
     * @param code [TMErrorCode] 0 : operation success ;
     * @param msg 错误描述
     */
    fun onActionResult(actionType: Int, code: Int, msg: String)

    /**
     * code is a TMErrorCode value, as in the other results.
     */
    fun onShowScreenCastResult(code: Int, msg: String)
}
