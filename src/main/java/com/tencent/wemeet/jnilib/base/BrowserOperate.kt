/*
 * Opens a Uri with ACTION_VIEW from the application context, logging rather than throwing when no
 * activity can handle it.
 */
package com.tencent.wemeet.jnilib.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object BrowserOperate : OperateAction {
    override fun operate(uri: Uri) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is required because the application context is not an
            // activity, and Android refuses such launches without it.
            ContextCompat.startActivity(
                AppGlobals.application,
                Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                null
            )
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; other failures reach the caller.
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }
}
