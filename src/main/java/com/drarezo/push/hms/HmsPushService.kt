/*
 * Receives HMS token refreshes and reports each new token as a successful registration (2021, 200)
 * before binding it; message and send-error callbacks defer to the base service.
 */
package com.drarezo.push.hms

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher

class HmsPushService : HmsMessageService() {

    override fun onNewToken(token: String?) {
        UnifiedPushDispatcher.dispatchCommandResult(getApplication(), 2021, 200, token, null, null)
        UnifiedPush.bind(token)
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
    }

    override fun onSendError(msg: String?, error: Exception?) {
        super.onSendError(msg, error)
    }

}
