/*
 * Shares a web page link to QQ through the Tencent SDK. Construction trims the title and summary
 * in the supplied SharingParams. onSend fills a Bundle and picks a thumbnail source by the thumb's
 * priority. The resource and local-path routes fetch a path through a Thumb callback before
 * calling shareToQQ, while the URL route calls it at once. The SDK reports back through
 * uiListener, which relays each result to the completion, error or cancel callbacks inherited from
 * Sharing.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.tencent.wemeet.sdk.base.QQSdk
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.UIListenerHolder
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Open so QZoneWebpageSharing can reuse the trimming and uiListener while replacing onSend.
 */
open class QQWebpageSharing(val params: SharingParams) : Sharing(), UIListenerHolder {

    init {
        // Runs at construction, so every later onSend, including the subclass's, sees the trimmed
        // strings. It writes them back into the caller's SharingParams object.
        subTitleAndSummaryIfNeed()
    }

    private fun subTitleAndSummaryIfNeed() {
        // A 60-character title becomes its first 50 characters; a title of 50 or fewer is left as
        // it is. Length is counted in UTF-16 units.
        if (params.title.length > QQ_WEB_SHARE_TITLE_LENGTH) {
            params.title = params.title.substring(0, QQ_WEB_SHARE_TITLE_LENGTH)
        }
        if (params.summary.length > QQ_WEB_SHARE_SUMMARY_LENGTH){
            params.summary = params.summary.substring(0, QQ_WEB_SHARE_SUMMARY_LENGTH)
        }

    }

    interface QQShareActivityResultListener {
        /**
         * Takes the sharing object itself, which as a UIListenerHolder hands out uiListener via
         * getUIListener.
         */
        fun setIUListener(listener: QQWebpageSharing)
    }

    override fun getUIListener(): IUiListener {
        return uiListener;
    }

    /**
     * The same listener is passed to every shareToQQ and shareToQzone call and returned by
     * getUIListener. Each SDK outcome becomes at most one inherited callback.
     */
    var uiListener: IUiListener = object : IUiListener {
        override fun onComplete(p0: Any?) {
            Log.d(TAG, "onComplete")
            completeCallback?.invoke()
        }

        override fun onError(p0: UiError?) {
            if (p0 != null) {
                Log.d(TAG, "onError: " + p0.errorCode + " " + p0.errorMessage + " " + p0.errorDetail)
                // The detail and message are joined with no separator: detail "x" and message "y"
                // give "xy".
                errorCallback?.invoke(
                    SharingException(
                        this@QQWebpageSharing,
                        p0.errorCode,
                        p0.errorDetail + p0.errorMessage
                    )
                )
            } else {
                Log.d(TAG, "onError")
                // With no UiError, the exception carries only this sharing, with no code or text.
                errorCallback?.invoke(
                    SharingException(
                        this@QQWebpageSharing
                    )
                )
            }
        }

        override fun onCancel() {
            Log.d(TAG, "onCancel")
            cancelCallback?.invoke()
        }

        @Deprecated("Deprecated in Java")
        override fun onWarning(p0: Int) {
            // Warnings are only logged and never reach any callback.
            Log.w(TAG, "onWarning:" + p0)
        }
    }

    override fun isAppInstalled(context: Context): Boolean {
        return QQSdk.getTencent().isQQInstalled(context)
    }

    override fun onAppNotInstalledTips(): Int {
        return com.tencent.wemeet.sdk.auth.R.string.wm_qq_not_installed
    }

    override fun onSend(activity: Activity) {
        val params = Bundle()

        // QZoneWebpageSharing sends the same req_type value.
        val shareType = 1
        params.putInt("req_type", shareType);
        params.putString("title", this.params.title)
        params.putString("summary", this.params.summary)
        params.putString("targetUrl", this.params.url)
        params.putString("appName", this.params.appName)
        val remoteUrl = this.params.thumb.getRemoteUrl()
        val fileUrl = this.params.thumb.getLocalPath()
        // With USE_REMOTE_URL and no remote URL, nothing is shared and no callback fires.
        // USE_LOCAL_PATH prefers the local path, then the remote URL, and otherwise sends nothing.
        // Any other priority also sends nothing.
        when(this.params.thumb.getThumbProcessingPriority()) {
            Thumb.ThumbPriority.USE_DEFAULT_RES -> {
                sendThumbViaRes(activity, params)
            }
            Thumb.ThumbPriority.USE_REMOTE_URL -> {
                if (remoteUrl != null) {
                    sendThumbViaUrl(activity, params, remoteUrl)
                }
            }
            Thumb.ThumbPriority.USE_LOCAL_PATH -> {
                if (fileUrl != null) {
                    sendThumbViaLocalPath(activity, params, fileUrl)
                } else if (remoteUrl != null) {
                    sendThumbViaUrl(activity, params, remoteUrl)
                }
            }
            else -> {}
        }
    }

    /**
     * The share waits for the thumb callback. If the result is null, it still goes out, just
     * without imageUrl.
     */
    fun sendThumbViaRes(activity: Activity, bundle: Bundle) {
        this.params.thumb.getThumbFilePath(
            activity,
            object : Thumb.Callback<String?> {
                override fun onResult(result: String?) {
                    if (result != null) {
                        bundle.putString("imageUrl", result)
                    }
                    // 共享到QQ好友
                    QQSdk.getTencent().shareToQQ(activity, bundle, uiListener)
                }
            },
        )
    }

    /**
     * Synchronous: the remote URL is passed to QQ as it is.
     */
    fun sendThumbViaUrl(activity: Activity, bundle: Bundle, url: String) {
        bundle.putString("imageUrl", url)
        QQSdk.getTencent().shareToQQ(activity, bundle, uiListener)
    }

    fun sendThumbViaLocalPath(activity: Activity, bundle: Bundle, path: String) {
        // The image comes from getShareLogoPath's result; path appears only in the log. A null
        // result still shares, without an image.
        this.params.thumb.getShareLogoPath(
            activity,
            object : Thumb.Callback<String> {
                override fun onResult(result: String?) {
                    if (result != null) {
                        LoggerHolder.log(
                            6,
                            LogTag.DEFAULT.name,
                            "[share_info]: result=$result , path=$path",
                            null,
                            "unknown_file",
                            "unknown_method",
                            0
                        )
                        bundle.putString("imageUrl", result)
                    }
                    QQSdk.getTencent().shareToQQ(activity, bundle, uiListener)
                }

            }
        )
    }

    companion object {

        /**
         * Applied once in init.
         */
        const val QQ_WEB_SHARE_TITLE_LENGTH = 50 // QQ web share title max length
        const val QQ_WEB_SHARE_SUMMARY_LENGTH = 100 // QQ web share summary max length
        const val TAG = "QQWebpageSharing"
    }
}
