/*
 * Checks whether another app is installed by package name, and opens a download link through a
 * view intent when it is missing. It also launches a named activity of that app, passing the
 * caller's package name and fixed channel and view values as extras. Failures to start either
 * activity are logged at level 3 rather than thrown.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object CleanupGuideUtil {
    const val APK_SECURE = "com.tencent.qqpimsecure"
    const val APK_DOWNLOAD_URL = "https://download.example/j/app"
    const val CLEAN_UP_PARAM_PAGE = "com.tencent.server.fore.QuickLoadActivity"
    const val CLEAN_UP_PARAM_PLATFORM_ID_TAG = "platform_id"
    const val CLEAN_UP_PARAM_SHOW_CHANNEL_TAG = "show_channel"
    const val CLEAN_UP_PARAM_SHOW_CHANNEL_VALUE = "102792"

    const val CLEAN_UP_PARAM_DEST_VIEW_VALUE = 11206657

    // dest_view
    const val CLEAN_UP_PARAM_DEST_VIEW_TAG = "dest_view"

    fun isSecureAppInstall(context: Context): Boolean {
        return AppUtil.isSoftInstalled(APK_SECURE, context)
    }


    /**
     * Any Throwable is caught and logged so the caller's flow continues, including
     * ActivityNotFoundException when nothing handles the view intent.
     */
    fun downloadSecureApp(context: Context) {
        try {
            val uri = Uri.parse(APK_DOWNLOAD_URL)
            val viewIntent = Intent()
            viewIntent.action = Intent.ACTION_VIEW
            viewIntent.data = uri
            context.startActivity(viewIntent)
        } catch (throwable: Throwable) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "$throwable.toString", null, "unknown_file", "unknown_method", 0)
        }
    }

    fun jumpToDiskCleanup(context: Context) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "jumpToDiskCleanup", null, "unknown_file", "unknown_method", 0)
        val applicationId = context.packageName
        val intent = Intent()
        // setClassName targets the activity directly by package and class, so the launch fails
        // when that app or class is absent; isSecureAppInstall can be checked first.
        intent.setClassName(APK_SECURE, CLEAN_UP_PARAM_PAGE)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra(CLEAN_UP_PARAM_PLATFORM_ID_TAG, applicationId) // 包名，App唯一标识
        intent.putExtra(CLEAN_UP_PARAM_SHOW_CHANNEL_TAG, CLEAN_UP_PARAM_SHOW_CHANNEL_VALUE) // 渠道ID
        intent.putExtra(CLEAN_UP_PARAM_DEST_VIEW_TAG, CLEAN_UP_PARAM_DEST_VIEW_VALUE)
        // NEW_TASK lets a non-Activity context start the activity; MULTIPLE_TASK allows a fresh
        // task even when one for that activity already exists.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        try {
            context.startActivity(intent)
        } catch (throwable: Throwable) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "$throwable.toString", null, "unknown_file", "unknown_method", 0)
        }
    }
}
