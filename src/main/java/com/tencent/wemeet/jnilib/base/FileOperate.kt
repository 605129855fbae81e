/*
 * Opens a local file in another app: the file Uri is turned into a provider Uri through
 * FileProviderWrapper, given a MIME type guessed from its extension, and launched with read and
 * write grants, while a missing handler is only logged.
 */
package com.tencent.wemeet.jnilib.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap

import androidx.core.content.ContextCompat
import androidx.core.net.toFile

import com.tencent.wemeet.jnilib.FileProviderWrapper
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object FileOperate : OperateAction {
    override fun operate(uri: Uri) {
        try {
            // setDataAndType replaces the Uri given to the Intent constructor, so the viewer
            // receives the provider Uri rather than the raw file path.
            ContextCompat.startActivity(
                AppGlobals.application,
                Intent(Intent.ACTION_VIEW, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setDataAndType(
                        FileProviderWrapper.getUriFromFile(
                            AppGlobals.application,
                            uri.toFile()
                        ),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                        ) ?: "*/*"
                    ),
                null
            )
        } catch (e: ActivityNotFoundException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }
}
