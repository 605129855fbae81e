/*
 * Shares a bitmap to WeWork as an image message. The title, summary and host app package and name
 * come from SharingParams, and the app id is a fixed enterprise id. WeworkSdk's cancel, fail and
 * success callbacks map onto the base class's cancel, error and complete callbacks.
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
import com.tencent.wework.api.model.WWMediaImage

internal class WeWorkImageSharing(
    val params: SharingParams,
) : Sharing() {


    override fun isAppInstalled(context: Context): Boolean {
        return WeworkSdk.isWWAppInstalled()
    }

    override fun onAppNotInstalledTips(): Int {
        return R.string.wm_wework_not_installed
    }

    override fun onSend(activity: Activity) {
        // Without a bitmap the method returns before anything is sent, so none of the callbacks
        // fire.
        val bitmap = params.bitmap ?: return
        val wxImageObject = WWMediaImage(bitmap)
        wxImageObject.title = params.title
        wxImageObject.description = params.summary
        wxImageObject.appPkg = params.packageName
        wxImageObject.appName = params.appName
        wxImageObject.appId = AuthConstants.AUTH_WEWORK_ENTERPRISE_ID
        WeworkSdk.sendMessage(wxImageObject, object : WeworkSdk.WeWorkSendCallback {
            override fun onCancel(msg: String) {
                cancelCallback?.invoke()
            }

            override fun onFail(code: Int, msg: String) {
                // The failure code and message from WeworkSdk are wrapped in a SharingException
                // tied to this sharing.
                errorCallback?.invoke(SharingException(this@WeWorkImageSharing, code, msg))
            }

            override fun onSuccess() {
                completeCallback?.invoke()
            }

        })
    }
}
