/*
 * Sends params.message to WeWork as a WWMediaText tagged with the host app's package, its name and
 * the WeWork enterprise id from AuthConstants. WeworkSdk.sendMessage is called without a callback,
 * so this class invokes none of the base class's result callbacks. The class is open for
 * subclasses.
 */
package com.tencent.wemeet.sdk.sharing.impl.text

import android.app.Activity
import android.content.Context

import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WeworkSdk
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wework.api.model.WWMediaText

internal open class WeWorkTextSharing(val params: SharingParams) : Sharing() {
    override fun isAppInstalled(context: Context): Boolean {
        return WeworkSdk.isWWAppInstalled()
    }

    override fun onAppNotInstalledTips(): Int {
        return R.string.wm_wework_not_installed
    }

    override fun onSend(activity: Activity) {
        val textObject = WWMediaText(params.message)
        textObject.appPkg = params.packageName
        textObject.appName = params.appName
        textObject.appId = AuthConstants.AUTH_WEWORK_ENTERPRISE_ID
        WeworkSdk.sendMessage(textObject)
    }
}
