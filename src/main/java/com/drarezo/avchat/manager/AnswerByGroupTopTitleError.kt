/*
 * Error callback that, on the main looper, toasts the failure message and then calls startCall for
 * the current user in the stored room.
 */
package com.drarezo.avchat.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ToastUtils

class AnswerByGroupTopTitleError(
    private val context: Context,
    private val roomId: String?
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        Handler(Looper.getMainLooper()).post(Runnable {
            ToastUtils.showShort(context, message)
            // A null roomId becomes an empty string.
            TencentAVChatManager.startCall(context, MucSdk.uid(), roomId ?: "", true)
        })
    }
}
