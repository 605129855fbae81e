/*
 * Handles the room-token reply. A zero code stores the token under sp_token_key when data is
 * present, marks the token refreshed and then calls onSuccess. Any other code sends the reply's
 * msg to onError.
 */
package com.drarezo.avchat.manager

import com.drarezo.http.result.Result
import com.drarezo.avchat.rest.result.RoomTokenInfo
import com.drarezo.util.McPreferences
import io.reactivex.functions.Consumer

class RoomTokenConsumer(
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : Consumer<Result<RoomTokenInfo>> {

    override fun accept(result: Result<RoomTokenInfo>) {
        result.let {
            if (it.code == 0) {
                // 获取房间 token 成功
                if (it.data != null) {
                    McPreferences.getDefault().putString("sp_token_key", it.data.token)
                }
                TencentAVChatManager.tokenRefreshed()
                onSuccess.invoke()
            } else {
                onError.invoke(it.msg)
            }
        }
    }
}
