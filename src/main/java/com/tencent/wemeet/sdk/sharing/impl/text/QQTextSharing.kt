/*
 * Shares a link with a title and summary to QQ through the QQ SDK's shareToQQ. The class is its
 * own IUiListener, so the SDK reports back into onCancel, onComplete and onError. These forward to
 * the base class's cancel, complete and error callbacks, while onWarning is only logged. The class
 * is open so subclasses can reuse this flow.
 */
package com.tencent.wemeet.sdk.sharing.impl.text

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.QQSdk
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams

internal open class QQTextSharing(val params: SharingParams) :
    Sharing(), IUiListener {

    companion object {
        const val TAG = "QQTextSharing"
    }

    override fun isAppInstalled(context: Context): Boolean {
        return QQSdk.tencent.isQQInstalled(context)
    }

    override fun onAppNotInstalledTips(): Int {
        return R.string.wm_qq_not_installed
    }

    /**
     * Packs the fields under QQShare keys with the default share type; passing this as the
     * listener routes the outcome to the overrides below.
     */
    override fun onSend(activity: Activity) {
        val bundle = Bundle()
        //分享类型
        bundle.putInt(
            QQShare.SHARE_TO_QQ_KEY_TYPE,
            QQShare.SHARE_TO_QQ_TYPE_DEFAULT
        )
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, params.title)
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, params.summary)
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, params.appName)
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, params.url)
        QQSdk.tencent.shareToQQ(activity, bundle, this)
    }

    override fun onCancel() {
        Log.d(TAG, "onCancel")
        cancelCallback?.invoke()
    }

    override fun onComplete(response: Any?) {
        Log.d(TAG, "onComplete")
        completeCallback?.invoke()
    }

    /**
     * A null error still reports failure, but through SharingException(this) with no code or
     * message.
     */
    override fun onError(error: UiError?) {
        if (error != null) {
            Log.d(
                TAG,
                "onError: ${error.errorCode} ${error.errorMessage} ${error.errorDetail}"
            )
            // The error's code is passed on, and the text joins detail then message with no
            // separator, so detail "x" and message "y" give "xy".
            errorCallback?.invoke(
                SharingException(
                    this,
                    error.errorCode,
                    "${error.errorDetail}${error.errorMessage}"
                )
            )
        } else {
            Log.d(TAG, "onError")
            errorCallback?.invoke(SharingException(this))
        }
    }

    override fun onWarning(warning: Int) {
        Log.w(TAG, "onWarning:$warning")
    }
}
