/*
 * Error callback that, on the main looper, shows the failure message as a short toast and then
 * calls startCall for the current user with the float window's room.
 */
package com.drarezo.avchat.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.drarezo.avchat.window.AVFloatWindowBean
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ToastUtils

class AnswerByFloatGroupError(
    private val context: Context,
    private val data: AVFloatWindowBean
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        Handler(Looper.getMainLooper()).post(Runnable {
            ToastUtils.showShort(context, message)
            // A null roomId is passed on as an empty string.
            TencentAVChatManager.startCall(context, MucSdk.uid(), data.roomId ?: "", true)
        })
    }
}
