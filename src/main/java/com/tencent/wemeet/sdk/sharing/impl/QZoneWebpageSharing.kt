/*
 * Shares a web page link to QQ Zone while reusing the parent's trimming and uiListener. Unlike the
 * parent, it ignores thumb priority and uses only the remote URL.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.base.QQSdk
import com.tencent.wemeet.sdk.sharing.SharingParams

internal class QZoneWebpageSharing(params: SharingParams) : QQWebpageSharing(params) {
    override fun isAppInstalled(context: Context) = QQSdk.getTencent().isQQInstalled(context)

    override fun onSend(activity: Activity) {
        val params = Bundle()
        val shareType = 1
        params.putInt("req_type", shareType)
        params.putString("title", this.params.title)
        params.putString("summary", this.params.summary)
        params.putString("targetUrl", this.params.url)
        params.putString("appName", this.params.appName)
        val remoteUrl = this.params.thumb.getRemoteUrl()
        // A null or blank URL is left out, so the share goes without an image. QZone takes
        // imageUrl as a list rather than a single string.
        if (!remoteUrl.isNullOrBlank()){
            params.putStringArrayList("imageUrl", arrayListOf(remoteUrl))
        }
        QQSdk.getTencent().shareToQzone(activity, params, uiListener)
    }

}
