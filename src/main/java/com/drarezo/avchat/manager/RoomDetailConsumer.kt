/*
 * Routes a one-to-one room-detail response: code 0 publishes the data to singleRoomDetailLive, and
 * any other code posts the server's msg to errorLive as an ErrorBean with code -1.
 */
package com.drarezo.avchat.manager

import com.drarezo.http.result.Result
import com.drarezo.avchat.rest.result.ErrorBean
import com.drarezo.avchat.rest.result.RoomDetailResult

import io.reactivex.functions.Consumer

object RoomDetailConsumer : Consumer<Result<RoomDetailResult>> {
    override fun accept(result: Result<RoomDetailResult>) {
        handleRoomDetail(result)
    }

    private fun handleRoomDetail(result: Result<RoomDetailResult>) {
        if (result.code == 0) {
            TencentAVChatManager.singleRoomDetailLive.postValue(result.data)
        } else {
            TencentAVChatManager.errorLive.postValue(ErrorBean(-1, result.msg))
        }
    }
}
