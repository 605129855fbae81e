/*
 * Receives OPPO pass-through data messages through the Heytap callback service, passing each to
 * the base handler and logging it without dispatching it further.
 */
package com.drarezo.push.oppo

import android.content.Context
import app.events.push.log.PushLogger
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

class OppoAppPushService : DataMessageCallbackService() {
    /**
     * 接收透传消息并记录日志
     */
    override fun processMessage(context: Context?, message: DataMessage) {
        super.processMessage(context, message)
        PushLogger.INSTANCE.i(OppoAppPushService::class.java.simpleName, "Receive SptDataMessage:$message")
    }
}
