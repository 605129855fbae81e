/*
 * First step of the token chain. Given whether the cached token is overdue, it either records the
 * fetch time and requests a fresh token for the SDK context's empId and uid, or emits a code-0
 * result built from the values cached in TencentAVChatManager. Both paths yield the
 * Result<SdkTokenInfo> that CreateRoomFunction takes as input.
 */
package com.drarezo.avchat.manager

import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.activity.AVBaseActivity
import com.drarezo.avchat.rest.AVChatBean
import com.drarezo.http.result.Result
import com.drarezo.avchat.rest.result.SdkTokenInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class TokenFetchFunction(
    private val activity: AVBaseActivity
) : Function<Boolean, ObservableSource<out Result<SdkTokenInfo>>> {
    override fun apply(overdue: Boolean): ObservableSource<out Result<SdkTokenInfo>> {
        return if (overdue) {
            // The time is recorded before the request is made, so it is set even when the fetch
            // later fails; CreateRoomFunction then resets it to 0.
            TencentAVChatManager.tokenStartTime = System.currentTimeMillis()
            AVChatBean.getInstance().getClient(activity)
                .getToken(AVChatSDK.getContext().empId, AVChatSDK.getContext().uid)
        } else {
            // token still valid: rebuild a successful result from the cached values
            val result = Result<SdkTokenInfo>()
            result.code = 0
            val data = SdkTokenInfo()
            result.data = data
            // roomState holds the app id that CreateRoomFunction stored from the last successful
            // token, so these fields are only meaningful after one such fetch.
            result.data.sdk_appid = TencentAVChatManager.roomState
            result.data.user_sig = TencentAVChatManager.userSig
            result.data.expire = TencentAVChatManager.tokenDuration
            Observable.just(result)
        }
    }
}
