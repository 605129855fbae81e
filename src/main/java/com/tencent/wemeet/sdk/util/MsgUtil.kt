/*
 * Builds "smsto:" SENDTO intents aimed at one named activity, carrying the message body and, if
 * given, recipient numbers. The intent is started only if it resolves, and the result reports
 * whether it was launched. Separately, it lists every activity that can handle a plain "smsto:"
 * SENDTO intent, and canSendMsg is true when that list is not empty.
 */
package com.tencent.wemeet.sdk.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.core.content.ContextCompat

object MsgUtil {

    const val MSG_URL = "smsto:"
    const val MSG_ADDRESS = "address"
    const val MSG_BODY = "sms_body"

    fun composeMsg(
        context: Context, msg: String, packageName: String, name: String
    ): Boolean {
        // Delegates with no recipients, so the address extra is left out.
        return composeMsg(context, msg, packageName, name, null)
    }

    fun composeMsg(
        context: Context,
        msg: String,
        packageName: String,
        name: String,
        phones: Array<String>?
    ): Boolean {
        val intent = composeIntent(msg, packageName, name, phones)
        // A null result means no activity matches the explicit component, so false is returned
        // instead of letting startActivity throw.
        if (intent.resolveActivity(context.packageManager) != null) {
            ContextCompat.startActivity(context, intent, null)
            return true
        }
        return false
    }

    fun canSendMsg(context: Context): Boolean {
        return getAllMsgApp(context).isNotEmpty()
    }

    fun getAllMsgApp(context: Context): MutableList<ResolveInfo> {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse(MSG_URL)
        // Flags 0 applies no extra filtering, so every matching activity the package manager
        // reports is returned.
        return context.packageManager.queryIntentActivities(intent, 0)
    }


    private fun composeIntent(
        msg: String,
        packageName: String,
        name: String,
        phones: Array<String>?
    ): Intent {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse(MSG_URL)
        // The explicit component means packageName and name must identify an existing activity, or
        // the intent will not resolve.
        intent.component = ComponentName(packageName, name)
        intent.putExtra(MSG_BODY, msg)
        // A null or empty array leaves the address extra out; otherwise the numbers are passed as
        // a String array.
        if (phones?.isNotEmpty() == true) {
            intent.putExtra(MSG_ADDRESS, phones)
        }
        return intent
    }
}
