/*
 * Shares a local image to QQ through the QQ SDK and routes the SDK's results into the
 * cancelCallback, completeCallback and errorCallback hooks. onSend builds an image-type bundle
 * carrying the app name and params.path, then passes it to shareToQQ with the same listener object
 * that getUIListener returns, so a caller can hand SDK results back to that listener.
 */
package com.tencent.wemeet.sdk.sharing.impl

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
import com.tencent.wemeet.sdk.sharing.UIListenerHolder

open class QQImageSharing(val params: SharingParams) : Sharing(),
    UIListenerHolder {

    companion object {
        const val TAG = "QQImageSharing"
    }

    /**
     * Each hook is nullable; when a hook is null, the matching event is only logged.
     */
    private var uiListener = object : IUiListener {
        override fun onCancel() {
            Log.d(TAG, "onCancel")
            cancelCallback?.invoke()
        }

        override fun onComplete(response: Any?) {
            Log.d(TAG, "onComplete")
            completeCallback?.invoke()
        }

        override fun onError(error: UiError?) {
            if (error != null) {
                Log.d(TAG, "onError: ${error.errorCode} ${error.errorMessage} ${error.errorDetail}")
                // The exception keeps the SDK's errorCode, and its message joins errorDetail then
                // errorMessage with no separator.
                errorCallback?.invoke(SharingException(this@QQImageSharing, error.errorCode, "${error.errorDetail}${error.errorMessage}"))
            } else {
                Log.d(TAG, "onError")
                errorCallback?.invoke(SharingException(this@QQImageSharing))
            }
        }

        // Warnings are only logged and reach no callback.
        override fun onWarning(code: Int) {
            Log.w(TAG, "onWarning:$code")
        }

    }

    override fun getUIListener(): IUiListener {
        return uiListener
    }

    override fun isAppInstalled(context: Context): Boolean {
        return QQSdk.tencent.isQQInstalled(context)
    }

    override fun onAppNotInstalledTips(): Int {
        return R.string.wm_qq_not_installed
    }

    override fun onSend(activity: Activity) {
        val bundle = Bundle().apply {
            putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
            putString(QQShare.SHARE_TO_QQ_APP_NAME, params.appName)
            // params.path is passed as the local image URL; url and thumb are not used for this
            // share type.
            putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, params.path)
        }
        QQSdk.tencent.shareToQQ(activity, bundle, uiListener)
    }
}
