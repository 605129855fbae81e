/*
 * Sends a WeChat mini program message built from SharingParams through the WechatSdk helpers.
 * params.url serves as the webpage fallback and params.thumb.res as the thumbnail. No response
 * listener is registered here, so this code never invokes the base class callbacks.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams

/**
 * Share to WeChat in the form of WXMiniProgramObject, with a webpage link as fallback.
 */
internal open class WechatMiniAppSharing(
    val params: SharingParams,
) : Sharing() {

    override fun isAppInstalled(context: Context): Boolean {
        return WechatSdk.wxapi.isWXAppInstalled
    }

    override fun onAppNotInstalledTips(): Int {
        return R.string.wm_wechat_not_installed
    }

    override fun onSend(activity: Activity) {
        val mini = WXMiniProgramObject().also {
            it.webpageUrl = params.url // 兼容低版本的网页链接
            it.miniprogramType = 0 //正式版:0，测试版:1，体验版:2
            it.userName = "YOUR_MINI_PROGRAM_ID"
            it.path = params.path // 路径
        }

        val req = WXMediaMessage(mini).also {
            it.title = params.title
            it.description = params.summary
        }

        // createWxMessage wraps the mini program object together with the title, summary and
        // thumbnail resource.
        val msg = WechatSdk.createWxMessage(params.title, params.summary, mini, params.thumb.res)
        val request = WechatSdk.createWxReq(msg, WechatSdk.buildTranscation("webpage"), 0)
        WechatSdk.wxapi.sendReq(request)
    }
}
