/*
 * Applies an SDK token response. On code 0 it copies sdk_appid, user_sig and expire onto
 * TencentAVChatManager fields. Otherwise it logs the message, resets tokenStartTime to 0 and
 * reports the failure on errorLive.
 */
package com.drarezo.avchat.manager

import com.drarezo.http.result.Result
import com.drarezo.avchat.rest.result.ErrorBean
import com.drarezo.avchat.rest.result.SdkTokenInfo
import com.drarezo.log.MLog

import io.reactivex.functions.Consumer

object SdkTokenConsumer : Consumer<Result<SdkTokenInfo>> {
    override fun accept(result: Result<SdkTokenInfo>) {
        handleTokenInfo(result)
    }


    private fun handleTokenInfo(result: Result<SdkTokenInfo>) {
        if (result.code == 0) {
            MLog.d("tencent av initUserInfo success")
            TencentAVChatManager.roomState = result.data.sdk_appid
            TencentAVChatManager.userSig = result.data.user_sig
            TencentAVChatManager.tokenDuration = result.data.expire
        } else {
            MLog.d("TencentAVChatManager", "init SDK error：${result.msg}")
            TencentAVChatManager.tokenStartTime = 0
            // The server's own code is kept here rather than -1.
            TencentAVChatManager.errorLive.postValue(ErrorBean(result.code, result.msg))
        }
    }
}
