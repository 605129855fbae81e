/*
 * Shares a web page through the WeChat OpenApi like its parent, but to the Timeline scene.
 */
package com.tencent.wemeet.sdk.sharing.impl

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.wemeet.sdk.sharing.SharingParams

/**
 * 通过微信 OpenApi 分享网页链接到朋友圈
 */
class WechatTimelineWebpageSharing(params: SharingParams) : WechatWebpageSharing(params) {
    override val sharingScene: Int
        get() = SendMessageToWX.Req.WXSceneTimeline
}
