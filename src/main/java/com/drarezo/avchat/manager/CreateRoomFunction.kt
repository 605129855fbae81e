/*
 * Second step of a token-then-room RxJava chain. If the token result succeeded, it stores the
 * credentials in TencentAVChatManager and returns the client's createRoom request. If the token
 * fetch failed, it logs the failure and clears the fetch time. It then posts the server's code and
 * message to errorLive and emits a single Result with code -1 in place of a room. Downstream
 * therefore always gets a Result rather than an error signal for a failed token.
 */
package com.drarezo.avchat.manager

import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.rest.AVChatBean
import com.drarezo.http.result.Result
import com.drarezo.avchat.rest.request.CreateRoomRequest
import com.drarezo.avchat.rest.result.ErrorBean
import com.drarezo.avchat.rest.result.RoomInfo
import com.drarezo.avchat.rest.result.SdkTokenInfo
import com.drarezo.log.MLog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class CreateRoomFunction(
    private val activity: AVBaseActivity,
    private val request: CreateRoomRequest
) : Function<Result<SdkTokenInfo>, ObservableSource<out Result<RoomInfo>>> {
    override fun apply(tokenInfo: Result<SdkTokenInfo>): ObservableSource<out Result<RoomInfo>> {
        return if (tokenInfo.code == 0) {
            // The app id is kept in roomState, and TokenFetchFunction reads these three fields
            // back to rebuild a result while the token is still valid.
            TencentAVChatManager.roomState = tokenInfo.data.sdk_appid
            TencentAVChatManager.userSig = tokenInfo.data.user_sig
            TencentAVChatManager.tokenDuration = tokenInfo.data.expire
            AVChatBean.getInstance().getClient(activity).createRoom(request)
        } else {
            MLog.d("TencentAVChatManager", "init SDK error：" + tokenInfo.msg)
            // Clears the fetch time that TokenFetchFunction records before requesting a token.
            TencentAVChatManager.tokenStartTime = 0
            // Publishes the original server code and message, while the emitted result carries
            // only -1.
            TencentAVChatManager.errorLive.postValue(
                ErrorBean(
                    tokenInfo.code,
                    tokenInfo.msg
                )
            )

            // failed token request: emit a result with code -1 instead of creating a room
            val nullResult = Result<RoomInfo>()
            nullResult.code = -1
            Observable.just(nullResult)
        }
    }
}
