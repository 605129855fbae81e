/*
 * Receives OPPO pass-through data messages on the compatible callback service, logs them and
 * forwards their content and description to UnifiedPushDispatcher, unlike OppoAppPushService,
 * which only logs.
 */
package com.drarezo.push.oppo

import android.content.Context
import app.events.push.log.PushLogger
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService
import com.drarezo.push.core.UnifiedPushDispatcher

class OppoPushService : CompatibleDataMessageCallbackService() {

    /**
     * 透传消息接收
     *
     * @param message 透传消息
     */
    override fun processMessage(context: Context, message: DataMessage) {
        super.processMessage(context.applicationContext, message)
        PushLogger.INSTANCE.i(OppoPushService::class.java.simpleName, "Receive SptDataMessage:$message")
        UnifiedPushDispatcher.dispatchMessage(context, message.content, message.description, null)
    }
}
