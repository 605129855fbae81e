/*
 * Shares an image to WeChat. onSend returns early when params has no bitmap. It chooses between a
 * file path and the bitmap itself, based on OS level and the WeChat API level. It builds a scaled
 * thumbnail and registers a one-shot response callback before sending. That callback maps the
 * response code to the completion or error callback inherited from Sharing.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 微信分享图片
 */
open class WeChatImageSharing(val params: SharingParams) : Sharing() {

    override fun isAppInstalled(context: Context): Boolean {
        return WechatSdk.wxapi.isWXAppInstalled
    }

    override fun onAppNotInstalledTips(): Int {
        return R.string.wm_wechat_not_installed
    }


    /**
     * Runs once per response and then unregisters itself. Each send therefore needs its own
     * addRespCallback.
     */
    private val wxRespCallback = object : (BaseResp) -> Unit {
        override fun invoke(resp: BaseResp) {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "share callback: we chat code = ${resp.errCode}, msg = ${resp.errStr} ,type = ${resp.type}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                completeCallback?.invoke()
            } else {
                // Any non-OK code is reported with code 1. The WeChat error string is used, or an
                // empty string when it is null.
                errorCallback?.invoke(
                    SharingException(
                        this@WeChatImageSharing,
                        1,
                        resp.errStr ?: ""
                    )
                )
            }
            WechatSdk.removeRespCallback(this)
        }
    }

    override fun onSend(activity:Activity) {
        // Without a bitmap, nothing is sent and no callback fires.
        if (this.params.bitmap == null) {
            return
        }
        var imageObject: WXImageObject
        // On this path the image is given as params.url. The bitmap is still needed below for the
        // thumbnail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && WechatSdk.wxapi.getWXAppSupportAPI() >= WECHAT_SUPPORT_FILEPROVIDER_API) {
            imageObject = WXImageObject()
            imageObject.imagePath = this.params.url
            LoggerHolder.log(6, LogTag.DEFAULT.name, "wechat share image use file", null, "unknown_file", "unknown_method", 0)
        } else {
            imageObject = WXImageObject(this.params.bitmap)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "wechat share image use bitmap", null, "unknown_file", "unknown_method", 0)
        }

        val destWidth = DimenUtil.dp2px(THUMB_WIDTH)
        val width = this.params.bitmap!!.width
        val height = this.params.bitmap!!.height
        // The thumbnail keeps the aspect ratio at a fixed width. If dp2px returns 240 for a
        // 400x300 bitmap, thumbHeight = 240 / 400 * 300 = 180.
        val thumbHeight = (destWidth.toFloat() / width * height).toInt()
        val thumbBmp = Bitmap.createScaledBitmap(this.params.bitmap!!, destWidth, thumbHeight, true)
        val wxMediaMessage = WechatSdk.createWxMessage(params.title, params.summary, imageObject, thumbBmp)
        val transaction = WechatSdk.buildTranscation("img")
        val request = WechatSdk.createWxReq(wxMediaMessage, transaction, 0)
        // Registered before sendReq so the callback is in place before any response arrives.
        WechatSdk.addRespCallback(wxRespCallback)
        WechatSdk.wxapi.sendReq(request)
    }

    companion object {
        /**
         * Thumbnail width in dp, turned into pixels by DimenUtil.dp2px.
         */
        const val THUMB_WIDTH = 80.0f
        /**
         * Lowest getWXAppSupportAPI value for which the file-path branch is taken.
         */
        const val WECHAT_SUPPORT_FILEPROVIDER_API = 0x27000D00
    }
}
