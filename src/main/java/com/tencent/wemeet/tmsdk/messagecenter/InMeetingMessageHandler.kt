/*
 * Forwards in-meeting messages to callBack, using defaults wherever values are missing.
 */
package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle

import com.tencent.wemeet.tmsdk.callback.InMeetingCallback
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

class InMeetingMessageHandler : MessageHandler {

    var callBack: InMeetingCallback? = null

    override fun handleMessage(action: Int, errorCode: Int, msg: String?, result: Bundle?) {
        SDKLogUtils.logDebug { "inmeeting message action:${action} errorCode:${errorCode} msg:${msg} result:${result}" }
        when (action) {
            0x00000002 -> {
                // Without a bundle nothing is forwarded. With one, the missing "info" becomes ""
                // and the second argument is always "".
                result?.let { bundle ->
                    callBack?.onInviteMeeting(bundle.getString("info", ""), "")
                }
            }
            0x00000003 -> {
                result?.let { bundle ->
                    callBack?.onShowMeetingInfo(bundle.getString("info", ""), "")
                }
            }
            0x00000001 -> {
                // Both defaults apply when the bundle is null: type 1 and meeting code "".
                val type = result?.getInt("type", 1)
                        ?: 1
                val meetingCode = result?.getString("meeting_code")
                callBack?.onLeaveMeeting(type, errorCode, msg ?: "", meetingCode ?: "")
            }
        }
    }
}
