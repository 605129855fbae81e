/*
 * Receives push-library callbacks, of which only the shown and clicked notification results do any
 * work. A click is just logged. A shown notification is logged, then given to the handler held in
 * the companion object. If that handler returns parameters and the result is non-null, both go
 * first to the display-type handler and then to the remove-flag handler. All other callbacks are
 * accepted and ignored.
 */
package com.tencent.wemeet.app.push

import android.content.Context
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import com.tencent.wemeet.sdk.push.handler.IMessageReceiveHandler
import com.tencent.wemeet.sdk.push.handler.MessageDisplayTypeHandler
import com.tencent.wemeet.sdk.push.handler.MessageRemoveFlagHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 腾讯移动推送消息接收器, 客户端的所有的推送回调都会走这里;
 */
class MessageReceiver : XGPushBaseReceiver() {

    companion object {
        const val TAG = "MessageReceiver"
        /**
         * Internal, so code in the same module can assign it; while it is null, shown
         * notifications are only logged.
         */
        internal var messageReceiveHandler: IMessageReceiveHandler? = null

        /**
         * Two separate sets of codes, each counted from 0, so 1 reads as FROM_BACKGROUND or
         * MEETING_REMINDER_MESSAGE depending on the set it is checked against.
         */
        const val NOT_BACKGROUND = 0
        const val FROM_BACKGROUND = 1
        const val FROM_PGC_CMS = 2

        const val TYPE_DEFAULT = 0
        const val MEETING_REMINDER_MESSAGE = 1 // 会议预约通知提醒Message
        const val MESSAGE_CENTER = 2          // 腾讯会议消息中心
        const val MESSAGE_CENTER_DETAIL = 3   // 腾讯会议消息中心消息详情
        const val MESSAGE_WAITING_ROOM_GRANTED = 4  // 等候厅访客被允许入会，内容跟着CMS下发的走
        const val MESSAGE_CENTER_V2 = 5          // 腾讯会议消息中心（第二版本）
    }

    override fun onDeleteTagResult(p0: Context?, p1: Int, p2: String?) {
    }

    override fun onNotificationClickedResult(context: Context?, res: XGPushClickedResult?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onNotificationClickedResult-->$res", null, "unknown_file", "unknown_method", 0)
    }

    override fun onUnregisterResult(p0: Context?, p1: Int) {
    }

    override fun onSetTagResult(p0: Context?, p1: Int, p2: String?) {
    }

    override fun onDeleteAttributeResult(p0: Context?, p1: Int, p2: String?) {
    }

    override fun onTextMessage(p0: Context?, p1: XGPushTextMessage?) {

    }

    override fun onNotificationShowedResult(context: Context, res: XGPushShowedResult?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onNotificationShowedResult-->${res?.activity}", null, "unknown_file", "unknown_method", 0)
        // A null handler or a null return leaves params null, which skips both handlers below.
        val params = messageReceiveHandler?.onNotificationShowedResult(context, res?.activity, res)
        if (params != null && res != null) {
            MessageDisplayTypeHandler.handleMessage(context, params, res)
            MessageRemoveFlagHandler.handleMessage(params, res)
        }
    }

    override fun onSetAccountResult(p0: Context?, p1: Int, p2: String?) {
    }

    override fun onRegisterResult(p0: Context?, p1: Int, p2: XGPushRegisterResult?) {
    }

    override fun onSetAttributeResult(p0: Context?, p1: Int, p2: String?) {
    }

    override fun onQueryTagsResult(p0: Context?, p1: Int, p2: String?, p3: String?) {

    }

    override fun onDeleteAccountResult(p0: Context?, p1: Int, p2: String?) {
    }
}
