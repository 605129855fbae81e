/*
 * Builds and launches mailto send intents aimed at one explicit mail activity, and lists the apps
 * that handle mailto. composeEmail builds the intent through composeIntent and starts it only when
 * it resolves to an activity, returning whether it did. canSendingEmail and getAllEmails query the
 * package manager with a bare mailto SENDTO intent instead.
 */
package com.tencent.wemeet.sdk.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

object EmailUtil {
    const val URL_MAIL_TO = "mailto:"

    /**
     * The intent for send mail by email
     */
    private fun composeIntent(
        context: Context,
        addresses: Array<String>?,
        subject: String,
        message: String,
        packageName: String,
        name: String,
        attachment: Uri? = null
    ): Intent {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse(URL_MAIL_TO)
        // A null or empty address array leaves EXTRA_EMAIL unset, so the mail app opens with no
        // recipient.
        if (addresses != null && addresses.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        }
        // The explicit component fixes the target, so resolveActivity in composeEmail returns null
        // unless packageName and name name an installed activity.
        intent.component = ComponentName(packageName, name)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, message)
        if (attachment != null) {
            // Read access to the attachment is granted to the target package before it is attached
            // as the stream extra.
            context.grantUriPermission(packageName, attachment, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, attachment)
        }
        return intent
    }

    /**
     * Judge whether the user has apps for sending email.
     *
     * @return true if there are mail sending apps, otherwise false
     */
    fun canSendingEmail(context: Context) = getAllEmails(context).isNotEmpty()

    /**
     * 发送邮件
     *
     * @param addresses
     *         收件人地址
     * @return 是否成功启动邮件应用
     */
    fun composeEmail(
        context: Context,
        addresses: Array<String>?,
        subject: String,
        message: String,
        packageName: String,
        name: String,
        attachment: Uri? = null
    ): Boolean {
        val intent =
            composeIntent(context, addresses, subject, message, packageName, name, attachment)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return true
        }
        return false
    }

    /**
     * 获取所有邮件应用
     */
    fun getAllEmails(context: Context): List<ResolveInfo> {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(URL_MAIL_TO)
        return context.packageManager.queryIntentActivities(emailIntent, 0)
    }
}
