/*
 * Shares a webpage link through the WeChat OpenSDK. On construction, the title and summary in
 * params are truncated to WeChat's limits. onSend picks a thumbnail source by priority. The
 * default resource is sent at once. A remote URL is downloaded first, falling back to the resource
 * if the download fails. A local path is loaded and sent only if it yields a bitmap. Both send
 * methods register wxRespCallback just before sendReq. The callback reports completion and then
 * unregisters itself.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WechatSdk
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.util.RemoteThumbLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 通过微信 OpenApi 分享网页链接
 */
open class WechatWebpageSharing(val params: SharingParams) : Sharing() {

    /**
     * The truncation writes back into the SharingParams object passed in, so the caller sees the
     * shortened title and summary.
     */
    init {
        subTitleAndSummaryIfNeed()
    }

    companion object {
        const val WECHAT_WEB_SHARE_TITLE_LENGTH = 170 // 微信分享标题限制最大长度
        const val WECHAT_WEB_SHARE_SUMMARY_LENGTH = 340 // 微信分享描述字段限制最大长度
    }

    /**
     * This is an explicit object so that `this` in the finally block is the callback itself, and
     * removeRespCallback removes the same instance that was added. completeCallback runs whatever
     * errCode WeChat returns. errorCallback runs only if completeCallback throws.
     */
    private val wxRespCallback = object : (BaseResp) -> Unit {
        override fun invoke(resp: BaseResp) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "share callback: wechat code = ${resp.errCode}, msg = ${resp.errStr} ,type = ${resp.type}",
                null, "unknown_file", "unknown_method", 0
            )
            try {
                completeCallback?.invoke()
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
                errorCallback?.invoke(SharingException(this@WechatWebpageSharing, resp.errCode, resp.errStr))
            } finally {
                WechatSdk.removeRespCallback(this)
            }
        }
    }

    private fun loadLocalThumb() {
        params.thumb.getThumbBitmapViaPath(object : Thumb.Callback<Bitmap> {
            override fun onResult(result: Bitmap?) {
                // A null bitmap ends the flow silently: nothing is sent and no callback is
                // registered.
                result?.run {
                    sendWithRemoteThumb(this)
                }
            }
        })
    }

    private fun loadRemoteThumb(remoteUrl: String) {
        RemoteThumbLoader.load(RemoteThumbLoader.ThumbRequest(remoteUrl), object : RemoteThumbLoader.Callback() {
            override fun onLoadSuccess(req: RemoteThumbLoader.ThumbRequest, bitmap: Bitmap) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "share with remote thumb download thumb success",
                    null, "unknown_file", "unknown_method", 0
                )
                sendWithRemoteThumb(bitmap)
            }

            override fun onLoadFailed(req: RemoteThumbLoader.ThumbRequest, e: java.lang.Exception) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "share with remote thumb download thumb fail",
                    null, "unknown_file", "unknown_method", 0
                )
                // A failed download still shares the link, using the default resource thumbnail
                // instead.
                sendWithResThumb()
            }
        })
    }

    /**
     * Despite its name, this also sends the bitmap loaded from a local path.
     */
    private fun sendWithRemoteThumb(bitmap: Bitmap) {
        val webpage = WXWebpageObject().apply {
            webpageUrl = params.url
        }
        val message = WechatSdk.createWxMessage(params.title,
            params.summary,
            webpage,
            bitmap
        )
        val req = WechatSdk.createWxReq(
            message,
            WechatSdk.buildTranscation("webpage"),
            sharingScene
        )
        // The listener is in place before the request leaves. Every send adds the same instance
        // again, and it is removed after the first response.
        WechatSdk.addRespCallback(wxRespCallback)
        WechatSdk.wxapi.sendReq(req)
    }

    /**
     * Subclasses override this to target another scene. Both send methods read it for every
     * request.
     */
    open val sharingScene: Int
        get() = SendMessageToWX.Req.WXSceneSession

    private fun sendWithResThumb() {
        val webpage = WXWebpageObject().apply {
            webpageUrl = params.url
        }
        val message = WechatSdk.createWxMessage(params.title,
            params.summary,
            webpage,
            params.thumb.res
        )
        val req = WechatSdk.createWxReq(
            message,
            WechatSdk.buildTranscation("webpage"),
            sharingScene
        )
        WechatSdk.addRespCallback(wxRespCallback)
        WechatSdk.wxapi.sendReq(req)
    }

    /**
     * Example: a 200-character title is cut to its first 170 characters. A summary of exactly 340
     * characters stays as it is, because only longer text is cut.
     */
    private fun subTitleAndSummaryIfNeed() {
        if (params.title.length > WECHAT_WEB_SHARE_TITLE_LENGTH){
            params.title = params.title.substring(0,WECHAT_WEB_SHARE_TITLE_LENGTH)
        }
        if (params.summary.length > WECHAT_WEB_SHARE_SUMMARY_LENGTH) {
            params.summary = params.summary.substring(0,WECHAT_WEB_SHARE_SUMMARY_LENGTH)
        }
    }

    override fun isAppInstalled(context: Context): Boolean {
        return WechatSdk.wxapi.isWXAppInstalled
    }

    override fun onAppNotInstalledTips(): Int {
        return R.string.wm_wechat_not_installed
    }

    override fun onSend(activity: Activity) {
        // Any priority not listed here, or USE_REMOTE_URL with a null remoteUrl, sends nothing and
        // registers no callback.
        when (params.thumb.thumbProcessingPriority) {
            Thumb.ThumbPriority.USE_DEFAULT_RES -> {
                sendWithResThumb()
            }
            Thumb.ThumbPriority.USE_REMOTE_URL -> {
                params.thumb.remoteUrl?.let {
                    loadRemoteThumb(it)
                }
            }
            Thumb.ThumbPriority.USE_LOCAL_PATH -> {
                loadLocalThumb()
            }
            else -> {}
        }
    }
}
