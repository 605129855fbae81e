/*
 * Cancels a shown push notification at most once per result and records it as canceled in a weak
 * map, so entries disappear once the result is garbage-collected.
 */
package com.tencent.wemeet.sdk.push

import android.content.Context

import com.tencent.android.tpush.XGPushShowedResult

import java.util.WeakHashMap

private val canceledMessages = WeakHashMap<XGPushShowedResult, Boolean>()

fun XGPushShowedResult.cancelNotification(context: Context) {
    if (isNotificationCanceled()) {
        return
    }
    // Marked before cancelling, so a second call returns early even if cancelling fails.
    canceledMessages[this] = true
    PushController.pushImpl.cancelNotificationById(context, notifactionId)
}

fun XGPushShowedResult.isNotificationCanceled(): Boolean {
    return canceledMessages[this] == true
}
