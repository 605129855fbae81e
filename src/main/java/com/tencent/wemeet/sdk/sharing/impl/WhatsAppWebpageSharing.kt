/*
 * Shares params.message as plain text to WhatsApp by firing an ACTION_SEND intent restricted to
 * the WhatsApp package, after isAppInstalled checks for that package through PackageManager.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log

import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class WhatsAppWebpageSharing(val params: SharingParams) : Sharing() {
    override fun isAppInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        val pName = "com.whatsapp"
        return try {
            // getPackageInfo throws when the package is absent, which the catch turns into false;
            // reaching the next line means it exists.
            packageManager.getPackageInfo(pName, 0)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onSend(activity: Activity) {
        val whatsappIntent = Intent(Intent.ACTION_SEND)
        whatsappIntent.type = "text/plain"
        // Restricting the intent to one package means no chooser is shown, and startActivity
        // throws ActivityNotFoundException if WhatsApp cannot handle it.
        whatsappIntent.setPackage("com.whatsapp")
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, params.message)
        LoggerHolder.log(Log.ERROR, LogTag.DEFAULT.name, "will send whatsappIntent $whatsappIntent", null, "unknown_file", "unknown_method", 0)
        try {
            activity.startActivity(whatsappIntent)
        } catch (ex: ActivityNotFoundException) {
            LoggerHolder.log(Log.ERROR, LogTag.DEFAULT.name, "ActivityNotFoundException $ex", null, "unknown_file", "unknown_method", 0)
        }

    }
}
