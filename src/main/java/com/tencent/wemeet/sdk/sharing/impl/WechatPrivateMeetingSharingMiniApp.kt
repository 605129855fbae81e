/*
 * Builds the WeChat request that shares a private meeting as a mini-program. If the installed
 * WeChat reports a support API level above a fixed threshold, it builds a secret mini-program
 * message for a chat session. Below that threshold, it returns a request that opens the
 * mini-program directly, but only when low-version handling is on. Otherwise it returns null. The
 * activity id and the sharing params go to the base class, which also supplies buildTransaction.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.text.TextUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 分享到微信的私密会议分享 （小程序形式）
 * 微信版本较高时，以私密小程序消息分享；版本较低时，直接拉起小程序
 */
class WechatPrivateMeetingSharingMiniApp(
    activityId: String?,
    private val meetingCode: String,
    params: SharingParams?,
    private val isWeChatOpenSdkPreview: Boolean,
    // 低版本处理私密分享
    private val needHandlePrivateShareOnLowVersion: Boolean = true
) : WechatPrivateMeetingSharingBase(activityId, params) {
    companion object {
        const val USER_NAME = "gh_ebae2dbaabf7"

        // 小程序页面路由，后接会议号
        const val PATH = "pages/detail/detail?m="

        /**
         * Uses the same threshold as onMakeRequest, so a true result means the secret-message
         * branch will be taken.
         */
        fun isSupported(): Boolean {
            return WechatSdk.wxapi.wxAppSupportAPI > 654315776
        }
    }

    /**
     * Example with meetingCode "123": on a high version with the flag on, the path is
     * "pages/detail/detail?m=123&f=2". On a low version it is "pages/detail/detail?m=123&f=1". On
     * a low version with the flag off, the method returns null.
     */
    override suspend fun onMakeRequest(): BaseReq? {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "needHandlePrivateShareOnLowVersion:$needHandlePrivateShareOnLowVersion",
            null, "unknown_file", "unknown_method", 0
        )

        // 预览版为 2，正式版为 0
        val miniProgramType = if (isWeChatOpenSdkPreview) {
            2
        } else {
            0
        }

        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "isWeChatOpenSdkPreview:$isWeChatOpenSdkPreview miniProgramType：$miniProgramType",
            null, "unknown_file", "unknown_method", 0
        )

        if (WechatSdk.wxapi.wxAppSupportAPI > 654315776) {
            // 高版本下，分享小程序消息
            val miniProgram = WXMiniProgramObject().apply {
                userName = USER_NAME
                if (needHandlePrivateShareOnLowVersion) {
                    // path 参数添加 f=2，供小程序区分来源
                    path = PATH + meetingCode + "&f=2"
                } else {
                    // With the flag off, the path comes from the caller's params unchanged and may
                    // be null.
                    path = params?.path
                }
                this.miniprogramType = miniProgramType
                webpageUrl = params?.url
                // 私密分享
                isSecretMessage = true
                withShareTicket = false
                // The share ticket is requested only when an activity id is present. A null or
                // empty id leaves withShareTicket false and adds no extra.
                if (!TextUtils.isEmpty(activityId)) {
                    withShareTicket = true
                    putExtra("_wx_mini_program_key_activity_id", activityId)
                }
            }
            return SendMessageToWX.Req().apply {
                transaction = buildTransaction("miniProgram")
                message = WXMediaMessage(miniProgram).apply {
                    title = params?.title
                    description = params?.summary
                    thumbData = params?.thumb?.data
                }
                scene = SendMessageToWX.Req.WXSceneSession
            }
        } else if (needHandlePrivateShareOnLowVersion) {
            // 低版本，直接唤起
            return WXLaunchMiniProgram.Req().apply {
                userName = USER_NAME
                path = PATH + meetingCode + "&f=1"
                miniprogramType = miniProgramType
            }
        }
        // Reached only on a low version with needHandlePrivateShareOnLowVersion set to false.
        return null
    }

}
