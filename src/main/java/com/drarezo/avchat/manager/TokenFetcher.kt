/*
 * An RxJava function that turns an overdue flag into a token reply. When the flag is true, it
 * requests a new token from the server for the current empId and uid. Otherwise it wraps the
 * manager's saved app id, user signature and expiry in a Result with code 0 and emits it at once.
 */
package com.drarezo.avchat.manager

import android.content.Context
import com.drarezo.avchat.AVChatSDK
import com.drarezo.avchat.rest.AVChatBean
import com.drarezo.http.result.Result
import com.drarezo.avchat.rest.result.SdkTokenInfo
import io.reactivex.Observable
import io.reactivex.functions.Function

class TokenFetcher(private val context: Context) : Function<Boolean, Observable<Result<SdkTokenInfo>>> {

    /**
     * Both branches emit a Result, so SdkTokenEnterRoomConsumer handles a fresh and a cached token the
     * same way.
     */
    override fun apply(tokenOverdue: Boolean): Observable<Result<SdkTokenInfo>> {
        return if (tokenOverdue) {
            // 重新获取 token
            TencentAVChatManager.tokenStartTime = System.currentTimeMillis()
            AVChatBean.getInstance().getClient(context).getToken(AVChatSDK.getContext().empId, AVChatSDK.getContext().uid)
        } else {
            // 使用本地 token
            val result = Result<SdkTokenInfo>()
            result.code = 0
            result.data = SdkTokenInfo()
            result.data.sdk_appid = TencentAVChatManager.roomState
            result.data.user_sig = TencentAVChatManager.userSig
            result.data.expire = TencentAVChatManager.tokenDuration
            Observable.just(result)
        }
    }
}
