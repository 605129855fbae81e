/*
 * Translates Xiaomi receiver callbacks into UnifiedPushDispatcher calls for notifications,
 * pass-through messages, the registration result and later command results. On success,
 * registration reports command 2021 and binds the first command argument. Other commands map to
 * the codes 2022 to 2026, the same codes the vivo listeners use for turning push off, topic and
 * alias actions.
 */
package com.drarezo.push.xiaomi

import android.content.Context

import com.drarezo.push.core.UnifiedPush
import com.drarezo.push.core.UnifiedPushDispatcher
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class XiaomiPushReceiver: PushMessageReceiver() {
    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage?) {
        // A null message is still dispatched, with notifyId 0, and the description is passed as
        // the topic.
        UnifiedPushDispatcher.dispatchNotification(
            context = context,
            notifyId = message?.notifyId ?: 0,
            title = message?.title,
            alert = message?.content,
            topic = message?.description,
            extras = message?.extra
        )
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage?) {
        UnifiedPushDispatcher.dispatchNotificationClick(
            context = context,
            notifyId = message?.notifyId ?: 0,
            title = message?.title,
            alert = message?.content,
            topic = message?.description,
            extras = message?.extra
        )
    }

    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage?) {
        // The description goes in the second argument, where the vivo receiver passes null.
        UnifiedPushDispatcher.dispatchMessage(context, message?.content, message?.description, message?.extra)
    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage?) {
        val command: String? = message?.command
        val alias = message?.commandArguments?.getOrNull(0)

        val result: Int
        // The !! cannot throw, because a null message leaves command null, so the comparison fails
        // and short-circuits first.
        if ("register" == command && message!!.resultCode.toInt() == 0) {
            MiPushClient.setUserAccount(context, alias, null)
            UnifiedPush.INSTANCE?.getAccount()
            result = 200
        } else {
            result = 400
        }
        UnifiedPushDispatcher.dispatchCommandResult(context, 2021, result, alias, null, message?.reason)
        // Bound only when registration succeeded.
        if (result == 200) {
            UnifiedPush.bind(alias)
        }
    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        val firstArgument = arguments?.getOrNull(0)
        val secondArgument = arguments?.getOrNull(1)
        // Any command not listed here yields -1 and is dropped below without a dispatch.
        val action = if ("set-alias" == command) {
            2025
        } else if ("unset-alias" == command) {
            2026
        } else if ("subscribe-topic" == command) {
            2023
        } else if ("unsubscibe-topic" == command) {
            2024
        } else if ("unregister" == command) {
            2022
        } else {
            -1
        }
        if (action == -1) {
            return
        }

        // Unlike the vivo listeners, this passes the first argument in the fifth position and null
        // in the fourth. For example, set-alias with resultCode 0 dispatches 2025, 200, null and
        // its argument.
        UnifiedPushDispatcher.dispatchCommandResult(context, action, if (message.resultCode.toInt() == 0) 200 else 400, null, firstArgument, message.reason)
    }
}
