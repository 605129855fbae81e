/*
 * Routes pre-meeting replies to the one PreMeetingCallback held in callBack. Each reply arrives as
 * an action number with an error code, a message and a Bundle. If no callback is set, or the
 * action is not 1, 2 or 3, the message is only logged.
 */
package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

/**
 * 会前消息处理器
 */
internal class PreMeetingMessageHandler : MessageHandler {


    var callBack: PreMeetingCallback? = null

    override fun handleMessage(action: Int, errorCode: Int, msg: String?, result: Bundle?) {
        SDKLogUtils.logDebug { "premeeting message action:$action errorCode:$errorCode msg:$msg result:$result" }
        when (action) {
            1 -> {
//                入会
                callBack?.apply {
                    onJoinMeeting(
                        errorCode,
                        msg.orEmpty(),
                        result?.getString("meeting_code").orEmpty()
                    )
                }
            }
            2 -> {
                callBack?.onShowScreenCastResult(errorCode, msg.orEmpty())
            }
            3 -> {
                callBack?.apply {
                    val type =
                        result?.getInt("action_type") ?: PreMeetingCallback.ACTION_TYPE_DEFAULT
                    onActionResult(type, errorCode, msg.orEmpty())
                }

            }
        }
    }

}
