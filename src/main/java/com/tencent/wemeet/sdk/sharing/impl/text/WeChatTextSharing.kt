/*
 * Sends params.message as a WeChat text message to a chat session through the shared
 * WechatSdk.wxapi, with the title used as the message description. Nothing in this class invokes
 * the base class's result callbacks after sendReq.
 */
package com.tencent.wemeet.sdk.sharing.impl.text

import android.app.Activity
import android.content.Context

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams

internal class WeChatTextSharing(val params: SharingParams) : Sharing() {
    /**
     * Builds a request tag by appending the current millisecond time to type, so onSend gets
     * "text" followed by the time digits; a null type yields the digits alone.
     */
    private fun buildTransaction(type: String?): String {
        val currentTimeMillis = System.currentTimeMillis()
        return if (type == null) currentTimeMillis.toString() else type + currentTimeMillis
    }

    override fun isAppInstalled(context: Context): Boolean {
        return WechatSdk.wxapi.isWXAppInstalled
    }

    override fun onAppNotInstalledTips(): Int {
        return R.string.wm_wechat_not_installed
    }

    override fun onSend(activity: Activity) {
        val textObj = WXTextObject()
        textObj.text = params.message
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = params.title
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        // WXSceneSession targets a chat conversation rather than moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession
        WechatSdk.wxapi.sendReq(req)
    }
}
