/*
 * Handles JPush broadcast callbacks. Command results carrying a vendor channel token are reported
 * and bound, while notification arrival and open events are only logged. For command 10000 with
 * extras, the token is dispatched as a successful registration (2021, 200), passed to
 * UnifiedPush.bind and saved under JPushClient.TOKEN_THIRD.
 */
package com.drarezo.push.jpush

import android.content.Context
import app.events.log.util.ULog
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher
import com.drarezo.util.McPreferences
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

class JPushReceiver : JPushMessageReceiver() {


    override fun onCommandResult(context: Context, cmdMessage: CmdMessage?) {
        ULog.i("JPushReceiver", "[onCommandResult] $cmdMessage")
        // cmd 10000 carries the vendor channel token and its platform
        if (cmdMessage?.cmd == 10000 && cmdMessage.extra != null) {
            val token = cmdMessage.extra.getString("token");
            // The platform number only chooses a label for logging, except that 5 also asks the
            // vivo client to turn push on; unmatched numbers keep the label "unknown".
            val  platform = cmdMessage.extra.getInt("platform");
            var  platformStr = "unknown"
            when (platform) {
                1 -> platformStr = "小米"
                2 -> platformStr = "华为"
                3 -> platformStr = "魅族"
                4 -> platformStr = "OPPO"
                5 -> {
                    platformStr = "VIVO"
                    // turnOnPush answers asynchronously; its state is only logged and does not
                    // hold up the dispatch and bind below.
                    PushClient.getInstance(context).turnOnPush(object : IPushActionListener {
                        override fun onStateChanged(state: Int) {
                            ULog.i("JPushReceiver", "$platformStr: turnOnPush=$state (0=success, other=failed)")
                        }
                    })
                }
            }
            // Any command 10000 that carries extras is reported as a success, even when the token
            // read from the extras is null.
            UnifiedPushDispatcher.dispatchCommandResult(context, 2021, 200, token, null, null)
            UnifiedPush.bind(token)
            McPreferences.getDefault().putString(JPushClient.TOKEN_THIRD,token);
            ULog.i("JPushReceiver", "CmdMessage: platform=$platformStr token=$token")
        }
    }

    /**
     * Logs title, big text and extras only; a null message logs each field as null.
     */
    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        ULog.i("JPushReceiver", "onNotifyMessageArrived\n" +
                "title:${message?.notificationTitle}\n" +
                "text:${message?.notificationBigText}\n" +
                "extra:${message?.notificationExtras}\n")
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        ULog.i("JPushReceiver", "onNotifyMessageOpened\n" +
                "title:${message?.notificationTitle}\n" +
                "text:${message?.notificationBigText}\n" +
                "extra:${message?.notificationExtras}\n")
    }
}
