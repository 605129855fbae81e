/*
 * Builds a secret webpage-card share request for a WeChat chat session. It returns null unless the
 * installed WeChat's support API is above a threshold that is higher than the mini-program one.
 * The media message, with its thumbnail, is assembled on the IO dispatcher, and the surrounding
 * request is built after that work finishes.
 */
package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.SharingParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 分享到微信的私密会议分享 （卡片形式）
 */
class WechatPrivateMeetingSharingWebPage(activityId: String?, params: SharingParams?) :
    WechatPrivateMeetingSharingBase(activityId, params) {
    companion object {
        fun isSupported(): Boolean {
            return WechatSdk.wxapi.wxAppSupportAPI > 671090432
        }
    }

    override suspend fun onMakeRequest(): BaseReq? {
        // Callers get null rather than a request that WeChat cannot handle when this check fails.
        if (!isSupported()) {
            return null
        }
        val webpage = WXWebpageObject().apply {
            // 私密分享
            isSecretMessage = true
            webpageUrl = params?.url
            // The activity id is added as an extra even when it is null.
            putExtra("activity_id", activityId)
        }
        // 缩略图在 IO 线程中设置
        val msg = withContext(Dispatchers.IO) {
            WXMediaMessage(webpage).apply {
                title = params?.title
                description = params?.summary
                setThumbImage(params?.bitmap)
            }
        }
        return SendMessageToWX.Req().apply {
            transaction = buildTransaction("webpage")
            scene = SendMessageToWX.Req.WXSceneSession
            message = msg
        }
    }
}
