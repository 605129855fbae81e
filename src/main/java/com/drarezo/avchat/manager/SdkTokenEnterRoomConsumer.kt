/*
 * Consumes an SDK-token reply, whether freshly fetched or rebuilt from cached values, and either
 * enters the TRTC room or falls back to error handling. On a zero code, it saves the app id, user
 * signature and expiry into the manager. It then builds TRTCParams from them and the user's empId,
 * enters with chatType as the scene and records currentRoomId. Otherwise it logs, resets
 * tokenStartTime, posts the reply's code and message and calls changeVideo as camera anchor.
 */
package com.drarezo.avchat.manager

import android.content.Context
import com.drarezo.avchat.AVChatSDK
import com.drarezo.http.result.Result
import com.drarezo.avchat.rest.result.ErrorBean
import com.drarezo.avchat.rest.result.SdkTokenInfo
import com.drarezo.log.MLog
import com.tencent.trtc.TRTCCloudDef
import io.reactivex.functions.Consumer

class SdkTokenEnterRoomConsumer(
    private val roomId: String,
    private val chatType: Int,
    private val context: Context,
    private val fid: String
) : Consumer<Result<SdkTokenInfo>> {

    override fun accept(t: Result<SdkTokenInfo>) {
        if (t.code == 0) {
            // 获取 token 成功，进入房间
            TencentAVChatManager.roomState = t.data.sdk_appid
            TencentAVChatManager.userSig = t.data.user_sig
            TencentAVChatManager.tokenDuration = t.data.expire

            val params = TRTCCloudDef.TRTCParams().apply {
                this.strRoomId = this@SdkTokenEnterRoomConsumer.roomId
                userId = AVChatSDK.getContext().empId
                sdkAppId = TencentAVChatManager.roomState
                userSig = TencentAVChatManager.userSig
            }
            TencentAVChatManager.trtcCloud.enterRoom(params, chatType)
            TencentAVChatManager.currentRoomId = roomId
        } else {
            MLog.d("TencentAVChatManager", "init SDK error：" + t.msg)
            TencentAVChatManager.tokenStartTime = 0
            TencentAVChatManager.errorLive.postValue(ErrorBean(t.code, t.msg))
            TencentAVChatManager.changeVideo(
                isCameraAnchor = true,
                context = context,
                fid = fid,
                cid = roomId
            )
        }
    }
}
