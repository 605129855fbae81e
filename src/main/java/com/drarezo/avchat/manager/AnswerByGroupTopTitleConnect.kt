/*
 * No-argument callback that, on the main looper, sets the group UI state from the chat type and
 * then answers the group call with the stored sid, room id and chat type.
 */
package com.drarezo.avchat.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.drarezo.avchat.rest.result.IMBodyBean

class AnswerByGroupTopTitleConnect(
    private val chatType: Int?,
    private val context: Context,
    private val sid: String?,
    private val roomId: String?
) : Function0<Unit> {
    override fun invoke() {
        Handler(Looper.getMainLooper()).post(Runnable {
            // chat type 1 is video, anything else (including null) is audio
            TencentAVChatManager.groupUiState = if (chatType != IMBodyBean.CHAT_TYPE_VIDEO) {
                ChatUIState.RECEIVE_AUDIO_CONNECT
            } else {
                ChatUIState.RECEIVE_VIDEO_CONNECT
            }

            // The state is already set when answerGroupCall runs, because both steps run in order
            // inside the one posted task.
            TencentAVChatManager.answerGroupCall(context, sid, roomId, chatType)
        })
    }
}
