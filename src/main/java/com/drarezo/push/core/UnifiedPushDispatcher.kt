/*
 * Turns push-client events into Intents that carry each value under a fixed extra key, then
 * broadcasts them. Each public dispatch method builds an Intent for one of four actions and passes
 * it to send, which limits delivery to the app's own package. The two notification methods share
 * one builder, so arrival and click broadcasts carry the same extras. Receivers must read the
 * values back with the same EXTRA_ keys. Maps are copied into a HashMap because Intent.putExtra
 * takes a Serializable here; a null map stays null.
 */
package com.drarezo.push.core

import android.content.Context
import android.content.Intent

/**
 * Hands what the push clients receive to the app as broadcasts restricted to its own package:
 * command results (register 2021, unregister 2022, tags 2023/2024, alias 2025/2026, bind 2028),
 * pass-through messages and notification arrivals and clicks.
 */
object UnifiedPushDispatcher {
    /**
     * Receivers match on these action strings, so a receiver registered for an old string would
     * stop getting the broadcast if one changed.
     */
    const val ACTION_COMMAND_RESULT = "com.drarezo.push.action.COMMAND_RESULT"
    const val ACTION_MESSAGE = "com.drarezo.push.action.MESSAGE"
    const val ACTION_NOTIFICATION = "com.drarezo.push.action.NOTIFICATION"
    const val ACTION_NOTIFICATION_CLICK = "com.drarezo.push.action.NOTIFICATION_CLICK"

    /**
     * The keys are shared across actions: EXTRA_TITLE and EXTRA_PARAMS appear in both message and
     * notification broadcasts.
     */
    const val EXTRA_COMMAND = "command"
    const val EXTRA_STATUS = "status"
    const val EXTRA_TOKEN = "token"
    const val EXTRA_EXTRA = "extra"
    const val EXTRA_MESSAGE = "message"
    const val EXTRA_CONTENT = "content"
    const val EXTRA_TITLE = "title"
    const val EXTRA_PARAMS = "params"
    const val EXTRA_NOTIFY_ID = "notifyId"
    const val EXTRA_ALERT = "alert"
    const val EXTRA_TOPIC = "topic"

    /**
     * A null token, extra or message is stored as a null extra, so the receiver reads null back.
     */
    @JvmStatic
    fun dispatchCommandResult(context: Context, command: Int, status: Int, token: String?, extra: String?, message: String?) {
        send(context, Intent(ACTION_COMMAND_RESULT)
            .putExtra(EXTRA_COMMAND, command)
            .putExtra(EXTRA_STATUS, status)
            .putExtra(EXTRA_TOKEN, token)
            .putExtra(EXTRA_EXTRA, extra)
            .putExtra(EXTRA_MESSAGE, message))
    }

    @JvmStatic
    fun dispatchMessage(context: Context, content: String?, title: String?, params: Map<String, String>?) {
        send(context, Intent(ACTION_MESSAGE)
            .putExtra(EXTRA_CONTENT, content)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_PARAMS, params?.let { HashMap(it) }))
    }

    @JvmStatic
    fun dispatchNotification(context: Context, notifyId: Int, title: String?, alert: String?, topic: String?, extras: Map<String, String>?) {
        send(context, notification(ACTION_NOTIFICATION, notifyId, title, alert, topic, extras))
    }

    @JvmStatic
    fun dispatchNotificationClick(context: Context, notifyId: Int, title: String?, alert: String?, topic: String?, extras: Map<String, String>?) {
        send(context, notification(ACTION_NOTIFICATION_CLICK, notifyId, title, alert, topic, extras))
    }

    private fun notification(action: String, notifyId: Int, title: String?, alert: String?, topic: String?, extras: Map<String, String>?): Intent {
        return Intent(action)
            .putExtra(EXTRA_NOTIFY_ID, notifyId)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_ALERT, alert)
            .putExtra(EXTRA_TOPIC, topic)
            .putExtra(EXTRA_PARAMS, extras?.let { HashMap(it) })
    }

    /**
     * Setting the package before sending limits delivery to this app's own components, so push
     * tokens and messages go to no other app with a matching filter.
     */
    private fun send(context: Context, intent: Intent) {
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }
}
