/*
 * Shares the message as plain text through the system app chooser instead of one specific app, and
 * reports an installed app in every case.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams

class MoreAppsSharing(val params: SharingParams) : Sharing() {

    override fun onSend(activity: Activity) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, params.message)
            type = "text/plain"
        }
        // The chooser is titled with params.title; only message goes into the intent, so url and
        // thumb are not sent.
        activity.startActivity(Intent.createChooser(shareIntent, params.title))
    }

    override fun isAppInstalled(context: Context): Boolean {
        return true
    }

}
