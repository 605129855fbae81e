/*
 * Runs when a room request emits a result, whatever its code or data: it re-fetches the group room
 * detail for the stored sid and roomId, then runs onDone.
 */
package com.drarezo.avchat.manager

import android.content.Context

import com.drarezo.http.result.Result
import com.drarezo.avchat.rest.Value

import io.reactivex.functions.Consumer

class CallbackConsumer(
    private val context: Context,
    private val sid: String,
    private val roomId: String,
    private val onDone: () -> Unit
) : Consumer<Result<Value<Any>>> {
    override fun accept(result: Result<Value<Any>>) {
        handleResult()
    }

    private fun handleResult() {
        TencentAVChatManager.requestGroupRoomDetail(context, sid, roomId)
        onDone()
    }
}
