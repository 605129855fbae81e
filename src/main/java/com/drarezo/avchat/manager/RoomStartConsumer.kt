/*
 * Consumer for a room start request: on code 0 it answers the group call through
 * answerByGroupTopTitle with the stored sid, room id and chat type; otherwise it toasts the
 * result's msg.
 */
package com.drarezo.avchat.manager

import android.content.Context
import com.drarezo.http.result.Result
import com.drarezo.util.ToastUtils
import io.reactivex.functions.Consumer

class RoomStartConsumer(
    private val context: Context,
    private val sid: String,
    private val roomId: String,
    private val chatType: Int?
) : Consumer<Result<String>> {
    override fun accept(result: Result<String>) {
        if (result.code == 0) {
            TencentAVChatManager.answerByGroupTopTitle(context, sid, roomId, chatType)
        } else {
            ToastUtils.showShort(context, result.msg)
        }
    }
}
