/*
 * Collects the notification ids of shown messages whose remove flag includes
 * REMOVE_FLAG_REMOVE_ON_RESUME and cancels them all the next time the process resumes. The object
 * registers itself on the process lifecycle when it is first initialized, and each ON_RESUME event
 * cancels the pending ids using the application context. Messages already canceled by the
 * display-type handler are never tracked.
 */
package com.tencent.wemeet.sdk.push.handler

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.app.ProcessLifecycleOwner
import com.tencent.wemeet.sdk.lang.hasFlag
import com.tencent.wemeet.sdk.push.PushController
import com.tencent.wemeet.sdk.push.PushParams
import com.tencent.wemeet.sdk.push.isNotificationCanceled
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/*
*               移除flag：1 表示该消息会在app进入前台的时候被清除
* */
object MessageRemoveFlagHandler : LifecycleObserver {

    /**
     * Ids waiting for the next resume; being a set, an id shown twice is stored and canceled once.
     */
    private val backgroundNotificationIds = HashSet<Int>()

    private fun cancelBackgroundNotifications(context: Context) {
        // With nothing pending, resume neither cancels nor logs.
        if (backgroundNotificationIds.isEmpty()) {
            return
        }
        backgroundNotificationIds.forEach {
            PushController.pushImpl.cancelNotificationById(context, it)
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "cancel notifications ${backgroundNotificationIds.size}",
            null, "unknown_file", "unknown_method", 0
        )
        // Cleared after cancelling so later resumes do not cancel the same ids again.
        backgroundNotificationIds.clear()
    }

    fun handleMessage(pushParams: PushParams, message: XGPushShowedResult) {
        val removeFlag = pushParams.removeFlag
        val canceled = message.isNotificationCanceled()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "removeFlag = $removeFlag, canceled = $canceled",
            null, "unknown_file", "unknown_method", 0
        )
        // An already canceled notification needs no removal on resume.
        if (canceled) {
            return
        }
        // Tested with hasFlag rather than equality, so the value is read as a set of flags.
        if (removeFlag.hasFlag(REMOVE_FLAG_REMOVE_ON_RESUME)) {
            backgroundNotificationIds.add(message.notifactionId)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onProcessResume(owner: LifecycleOwner) {
        cancelBackgroundNotifications(AppGlobals.application)
    }

    const val REMOVE_FLAG_REMOVE_ON_RESUME = 1 // 进入前台后自动移除

    /**
     * Runs on the object's first access, so resumes before any handleMessage or other access are
     * not observed.
     */
    init {
        ProcessLifecycleOwner.lifecycle.addObserver(this)
    }
}
