/*
 * Turns a page's share request into SharingParams and a sharing object from WebpageSharingFactory,
 * sends it from the activity, and forwards complete, cancel and error to the one CallBack that is
 * set. A missing share_type, or one the factory rejects, ends with onError(CODE_NOT_SUPPORT)
 * before anything is sent. With no callback set, outcomes reach nobody.
 */
package com.tencent.wemeet.sdk.webview

import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.sdk.meeting.inmeeting.UIWebViewActivity
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharingFactory
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Shares what a web page asks for straight to another app: "share_type" (the sharing factory's
 * codes: 1 QQ, 2 WeChat, 3 WeCom, 10 WeChat moments ...), "title", "summary" and "url"; the
 * outcome goes to the [CallBack].
 */
class JsShareTool(private val activity: UIWebViewActivity) {

    interface CallBack {
        fun onComplete()
        fun onError(code: Int, msg: String)
        fun onCancel()
    }

    /**
     * Holds one callback only. A later setCallBack replaces it.
     */
    private var callBack: CallBack? = null

    /**
     * Returns this so that handleShareDirectly can be chained.
     */
    fun setCallBack(callBack: CallBack): JsShareTool {
        this.callBack = callBack
        return this
    }

    fun handleShareDirectly(params: Map<*, *>) {
        // JSON numbers may come as Int, Long or Double. Number covers all three, and 2.0 becomes
        // 2. A string such as "2" gives null.
        val shareType = (params["share_type"] as? Number)?.toInt()
        if (shareType == null) {
            callBack?.onError(SharingException.CODE_NOT_SUPPORT, "no share_type")
            return
        }
        // Missing or non-string fields become empty strings. The summary serves as both summary
        // and message.
        val sharingParams = SharingParams(
            title = params["title"] as? String ?: "",
            summary = params["summary"] as? String ?: "",
            url = params["url"] as? String ?: "",
            thumb = Thumb(THUMB_NAME, ModuleBase.appLogoRes),
            packageName = activity.packageName,
            appName = PackageUtil.getAppName(activity),
            message = params["summary"] as? String ?: ""
        )
        val sharing = try {
            // The factory rejects an unknown type by throwing IllegalArgumentException.
            WebpageSharingFactory.create(shareType, sharingParams)
        } catch (e: IllegalArgumentException) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "share type $shareType not supported", null, "unknown_file", "unknown_method", 0)
            callBack?.onError(SharingException.CODE_NOT_SUPPORT, e.message ?: "")
            return
        }
        // Handlers are registered before send, so they are in place for every outcome.
        sharing.onComplete { callBack?.onComplete() }
            .onCancel { callBack?.onCancel() }
            .onError { callBack?.onError(it.errorCode, it.errorMessage) }
            .send(activity)
    }

    companion object {
        const val THUMB_NAME = "web_share_thumb"
    }
}
