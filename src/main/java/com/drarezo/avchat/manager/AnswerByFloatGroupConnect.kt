/*
 * No-argument callback that, on the main looper, marks the group call as connected and then
 * answers it from the float window data.
 */
package com.drarezo.avchat.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.drarezo.avchat.window.AVFloatWindowBean

class AnswerByFloatGroupConnect(
    private val context: Context,
    private val data: AVFloatWindowBean
) : Function0<Unit> {
    override fun invoke() {
        Handler(Looper.getMainLooper()).post(Runnable {
            // Only RECEIVE_VIDEO_NOT_CONNECT becomes video-connected; any other prior state
            // becomes audio-connected.
            TencentAVChatManager.groupUiState =
                if (TencentAVChatManager.groupUiState == ChatUIState.RECEIVE_VIDEO_NOT_CONNECT) {
                    ChatUIState.RECEIVE_VIDEO_CONNECT
                } else {
                    ChatUIState.RECEIVE_AUDIO_CONNECT
                }
            TencentAVChatManager.answerGroupFloat(context, data)
        })
    }
}
