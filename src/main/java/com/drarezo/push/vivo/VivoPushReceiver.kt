/*
 * Receives vivo SDK callbacks. A delivered regId is reported as a successful command 2021 and
 * bound in UnifiedPush, while pass-through messages are forwarded with their params and a null
 * second argument.
 */
package com.drarezo.push.vivo

import android.content.Context

import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

/**
 * 回调消息接收器
 */
class VivoPushReceiver : OpenClientPushMessageReceiver() {

    override fun onReceiveRegId(context: Context, regId: String?) {
        UnifiedPushDispatcher.dispatchCommandResult(context, 2021, 200, regId, null, null)
        UnifiedPush.bind(regId)
    }

    override fun onTransmissionMessage(
            context: Context,
            message: UnvarnishedMessage?
    ) {
        UnifiedPushDispatcher.dispatchMessage(context, message?.message, null, message?.params)
    }


}
