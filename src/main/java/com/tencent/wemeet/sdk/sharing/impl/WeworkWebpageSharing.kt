/*
 * Shares a webpage link to WeWork. The constructor first trims the title and summary in the passed
 * SharingParams. onSend then copies the URL, text and app identity into a WWMediaLink and picks
 * how to attach the thumbnail from the thumb's priority. Each branch that sends calls
 * WeworkSdk.sendMessage with the shared callback, which passes the SDK's cancel, fail and success
 * results to the base class's cancelCallback, errorCallback and completeCallback.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context

import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.sharing.thumb.Thumb.ThumbPriority
import com.tencent.wework.api.model.WWMediaLink

internal class WeworkWebpageSharing(val params: SharingParams) :
    Sharing() {

    companion object {
        const val WEWORK_WEB_SHARE_TITLE_LENGTH = 170
        const val WEWORK_WEB_SHARE_SUMMARY_LENGTH = 340
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * callback is assigned and must not refer to it.
     */
    init {
        subTitleAndSummaryIfNeed()
    }

    /**
     * Shared by every send path; a failure carries the SDK's code and message in a
     * SharingException that names this sharing as its source.
     */
    val callback = object : WeworkSdk.WeWorkSendCallback {
        override fun onCancel(msg: String) {
            cancelCallback?.invoke()
        }

        override fun onFail(code: Int, msg: String) {
            errorCallback?.invoke(SharingException(this@WeworkWebpageSharing, code, msg))
        }

        override fun onSuccess() {
            completeCallback?.invoke()
        }

    }

    // Truncates title and summary to the lengths WeWork accepts
    private fun subTitleAndSummaryIfNeed() {
        // Writes back into params, so the caller's SharingParams object sees the shortened text. A
        // 200-char title becomes its first 170 chars, while a summary of exactly 340 chars is kept
        // because the check is strictly greater.
        if (params.title.length > WEWORK_WEB_SHARE_TITLE_LENGTH) {
            params.title = params.title.substring(0, WEWORK_WEB_SHARE_TITLE_LENGTH)
        }
        if (params.summary.length > WEWORK_WEB_SHARE_SUMMARY_LENGTH) {
            params.summary = params.summary.substring(0, WEWORK_WEB_SHARE_SUMMARY_LENGTH)
        }
    }

    override fun isAppInstalled(context: Context): Boolean {
       return WeworkSdk.isWWAppInstalled()
    }

    override fun onAppNotInstalledTips(): Int {
        return R.string.wm_wework_not_installed
    }

    override fun onSend(activity: Activity) {
        val mediaObject = WWMediaLink()
        mediaObject.webpageUrl = params.url
        mediaObject.title = params.title
        mediaObject.description = params.summary
        mediaObject.appPkg = params.packageName
        mediaObject.appName = params.appName
        mediaObject.appId = AuthConstants.AUTH_WEWORK_ENTERPRISE_ID
        // Read once before the branch; only the remote-URL case uses it.
        val thumbUrl = params.thumb.remoteUrl
        when(params.thumb.thumbProcessingPriority) {
            ThumbPriority.USE_REMOTE_URL -> {
              if(thumbUrl != null) {
                  sendThumbViaUrl(mediaObject, thumbUrl)
              }
            }
            ThumbPriority.USE_LOCAL_PATH -> {
                sendThumbViaLocalPath(mediaObject)
            }
            ThumbPriority.USE_DEFAULT_RES -> {
                sendThumbViaRes(activity, mediaObject)
            }
            else -> {}
        }
    }

    /**
     * The message is sent from inside the thumb callback, and only when getThumbDataViaPath hands
     * back non-null bytes.
     */
    fun sendThumbViaLocalPath(mediaObject: WWMediaLink) {
        params.thumb.getThumbDataViaPath(object :
            Thumb.Callback<ByteArray> {
            override fun onResult(result: ByteArray?) {
                if (result != null) {
                    mediaObject.thumbData = result
                    WeworkSdk.sendMessage(mediaObject, callback)
                }
            }
        })
    }

    /**
     * Unlike the local-path variant, this sends whatever result arrives, null included.
     */
    fun sendThumbViaRes(activity: Activity, mediaObject: WWMediaLink) {
        params.thumb.getThumbData(activity, object :
            Thumb.Callback<ByteArray> {
            override fun onResult(result: ByteArray?) {
                mediaObject.thumbData = result
                WeworkSdk.sendMessage(mediaObject, callback)
            }
        })
    }

    /**
     * Attaches the thumbnail by URL only, with no thumbData bytes, and sends at once.
     */
    fun sendThumbViaUrl(mediaObject: WWMediaLink, thumbUrl: String) {
        mediaObject.thumbUrl = thumbUrl
        WeworkSdk.sendMessage(mediaObject, callback)
    }

}
