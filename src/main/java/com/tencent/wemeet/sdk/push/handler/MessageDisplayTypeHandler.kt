/*
 * Applies a push message's display type against the process lifecycle state. A background-only
 * message is canceled when the process is resumed, that is, in the foreground. A
 * foreground-and-background message is left as the normal notification.
 */
package com.tencent.wemeet.sdk.push.handler

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.wemeet.sdk.app.ProcessLifecycleOwner
import com.tencent.wemeet.sdk.push.PushParams
import com.tencent.wemeet.sdk.push.cancelNotification
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/*
*               显示类型：1、只在后台显示 2、前台后台均显示
* */
object MessageDisplayTypeHandler : LifecycleObserver {

    fun handleMessage(context: Context, pushParams: PushParams, message: XGPushShowedResult) {
        val currentState = ProcessLifecycleOwner.lifecycle.currentState
        val displayType = pushParams.displayType
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "currentState = $currentState, displayType = $displayType",
            null, "unknown_file", "unknown_method", 0
        )
        // 如果{DISPLAY_TYPE_BACKGROUND}且处于前台，则取消推送
        when (displayType) {
            DISPLAY_TYPE_BACKGROUND -> {
                // Only RESUMED counts as foreground, so a STARTED but not resumed process keeps
                // the notification. Display types other than 1 or 2 match no branch and do
                // nothing.
                if (currentState == Lifecycle.State.RESUMED) {
                    // Besides cancelling, this records the result as canceled, which
                    // MessageRemoveFlagHandler checks so it skips tracking the id.
                    message.cancelNotification(context)
                }
            }
            DISPLAY_TYPE_FOREGROUND_BACKGROUND -> {
                // 不做操作，就是默认的通知栏消息
            }
        }
    }

    const val DISPLAY_TYPE_BACKGROUND = 1 // 只在后台显示

    const val DISPLAY_TYPE_FOREGROUND_BACKGROUND = 2 // 前后台都显示
}
