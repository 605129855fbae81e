/*
 * Routes the app's push requests to the TPNS client. IPushImpl lists the operations, and
 * PushController holds the single TpnsPushImpl that callers use. Each operation maps to one
 * XGPushManager or XGPushConfig call made with the application context, except
 * cancelNotificationById, which goes through NotificationManagerCompat. init first hands the
 * message handler to MessageReceiver and then registers. On success it posts a sticky
 * PushInitSuccess event.
 */
package com.tencent.wemeet.sdk.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.tencent.wemeet.app.push.MessageReceiver
import com.tencent.wemeet.sdk.event.PushInitSuccess
import com.tencent.wemeet.sdk.push.handler.IMessageReceiveHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus

/** What the app asks of the push service. */
interface IPushImpl {
    fun init(context: Context, handler: IMessageReceiveHandler)
    fun bindAccount(context: Context, account: String)
    fun unregister(context: Context)
    fun resetRedDotOnLaunchIcon(context: Context)
    fun enableOppoNotification(context: Context)
    fun cancelNotificationById(context: Context, id: Int)
}

/** The push service in use: the TPNS client (MessageReceiver receives its notifications). */
object PushController {
    val pushImpl: IPushImpl = TpnsPushImpl()
}

internal class TpnsPushImpl : IPushImpl {
    override fun init(context: Context, handler: IMessageReceiveHandler) {
        // The handler is set before registerPush, so MessageReceiver already has one when
        // registration starts delivering messages.
        MessageReceiver.messageReceiveHandler = handler
        XGPushManager.registerPush(context.applicationContext, object : XGIOperateCallback {
            override fun onSuccess(data: Any?, flag: Int) {
                log("push registered, token = $data")
                // Posted sticky so a subscriber that registers later still learns that
                // registration succeeded.
                EventBus.getDefault().postSticky(PushInitSuccess())
            }

            override fun onFail(data: Any?, errCode: Int, msg: String?) {
                // Failure is only logged; no event is posted, so PushInitSuccess subscribers hear
                // nothing.
                log("push register failed: $errCode $msg")
            }
        })
    }

    override fun bindAccount(context: Context, account: String) {
        XGPushManager.bindAccount(context.applicationContext, account)
    }

    override fun unregister(context: Context) {
        XGPushManager.unregisterPush(context.applicationContext)
    }

    override fun resetRedDotOnLaunchIcon(context: Context) {
        XGPushConfig.resetBadgeNum(context.applicationContext)
    }

    override fun enableOppoNotification(context: Context) {
        XGPushConfig.enableOppoNotification(context.applicationContext, true)
    }

    override fun cancelNotificationById(context: Context, id: Int) {
        // Cancels a notification of this app by id; an id with no shown notification has no
        // effect.
        NotificationManagerCompat.from(context).cancel(id)
    }

    private fun log(msg: String) = LoggerHolder.log(6, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
}
