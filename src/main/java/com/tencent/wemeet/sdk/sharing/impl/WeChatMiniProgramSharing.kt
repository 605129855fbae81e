/*
 * Builds a WeChat request from MiniProgramSharingParams and sends it through the shared WechatSdk
 * API object. onSend compares the installed WeChat's reported API level with a fixed threshold.
 * Above it, onSend sends a mini program card message to a chat session; otherwise it sends a
 * request that launches the mini program directly. Both branches register wxRespCallback with
 * WechatSdk before calling sendReq, and the callback removes itself after handling one response.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.MiniProgramSharingParams
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Shares to WeChat as a mini program message, or launches the mini program directly on older WeChat versions.
 */
internal class WeChatMiniProgramSharing(val params: MiniProgramSharingParams) : Sharing() {

    companion object {
        /**
         * Mini program user name, set on both the card object and the launch request.
         */
        const val USER_NAME = "YOUR_MINI_PROGRAM_ID"
    }

    override fun isAppInstalled(context: Context): Boolean {
        return WechatSdk.wxapi.isWXAppInstalled
    }

    override fun onAppNotInstalledTips(): Int {
        return R.string.wm_wechat_not_installed
    }

    override fun onSend(activity: Activity) {
        // 2: preview build, 0: release build
        val miniProgramType = if (params.isWeChatOpenSdkPreview)
            2
        else 0

        LoggerHolder.log(6, LogTag.DEFAULT.name, "miniProgramType：$miniProgramType", null, "unknown_file", "unknown_method", 0)

        val apiLevel = WechatSdk.wxapi.wxAppSupportAPI
        // The comparison is strict, so a reported level exactly equal to the threshold takes the
        // launch branch.
        if (apiLevel > 654315776) {
            val `object` = WXMiniProgramObject().also {
                it.userName = USER_NAME
                val path = params.path
                if (path.isNotBlank()) {
                    // Example: "pages/room" becomes "pages/room?f=2" and "pages/room?id=7" becomes
                    // "pages/room?id=7&f=2"; a blank path leaves the object's path unset.
                    val split = if (path.contains("?")) "&" else "?"
                    it.path = "${path}${split}f=2"
                }
                it.miniprogramType = miniProgramType
                it.webpageUrl = params.webPageUrl
                it.isSecretMessage = params.isSecretMessage
                // A share ticket is requested only when activityId is non-null and non-empty, and
                // only then is the id stored as an extra.
                it.withShareTicket = !params.activityId.isNullOrEmpty()
                if (it.withShareTicket) {
                    it.putExtra("_wx_mini_program_key_activity_id", params.activityId)
                }
            }
            val msg = WXMediaMessage(`object`).also {
                it.title = params.title
                it.description = params.desc
                val thumbData = params.coverImage.imageByte
                // The thumbnail is assigned only when the cover image has bytes; otherwise the
                // message keeps its default.
                if (thumbData != null) {
                    it.thumbData = thumbData
                }
            }
            val req = SendMessageToWX.Req().also {
                // The transaction is the current time in milliseconds as a string.
                it.transaction = System.currentTimeMillis().toString()
                it.message = msg
                it.scene = SendMessageToWX.Req.WXSceneSession
            }
            // The listener is registered before sendReq, so it is in place whenever the response
            // is delivered.
            WechatSdk.addRespCallback(wxRespCallback)
            WechatSdk.wxapi.sendReq(req)
        } else {
            WechatSdk.addRespCallback(wxRespCallback)
            val req = WXLaunchMiniProgram.Req().also {
                it.userName = USER_NAME
                val path = params.path
                if (path.isNotBlank()) {
                    val split = if (path.contains("?")) "&" else "?"
                    // The launch branch tags the path with f=1 instead of f=2 and uses the same ?
                    // or & rule.
                    it.path = "${path}${split}f=1"
                }
                it.miniprogramType = miniProgramType
            }
            WechatSdk.wxapi.sendReq(req)
        }
    }

    /**
     * completeCallback is invoked for any response, whatever its errCode. errorCallback is reached
     * only when completeCallback throws, and it carries the response's code and message. The
     * finally block unregisters this listener in both cases.
     */
    private val wxRespCallback = object : (BaseResp) -> Unit {
        override fun invoke(resp: BaseResp) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "share callback: wechat code = ${resp.errCode}, msg = ${resp.errStr} ,type = ${resp.type}", null, "unknown_file", "unknown_method", 0)
            try {
                completeCallback?.invoke()
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
                errorCallback?.invoke(SharingException(this@WeChatMiniProgramSharing, resp.errCode, resp.errStr))
            } finally {
                WechatSdk.removeRespCallback(this)
            }
        }
    }

}
