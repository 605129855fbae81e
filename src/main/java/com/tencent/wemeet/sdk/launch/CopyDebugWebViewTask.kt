/*
 * Copies every entry listed under the "debug_webview" assets folder into a "debug_webview"
 * directory beneath the startup base directory, logging before and after each entry. The
 * destination directory is created first, so it exists even when the asset folder is empty or
 * cannot be listed.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.constant.FileConstants
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.Task

import java.io.File

class CopyDebugWebViewTask() : Task("CopyDebugWebViewTask") {
    override fun run() {
        val application = AppGlobals.application
        val destDirectory =
            File(FileConstants.getStartupBaseDir(application), "debug_webview")

        if (!destDirectory.exists()) {
            destDirectory.mkdirs()
        }

        // A null listing ends the task quietly with only the empty directory created; an empty
        // array simply skips the loop.
        val fileNames = application.assets.list("debug_webview") ?: return

        for (fileName in fileNames) {
            val destFile = File(destDirectory, fileName)
            LoggerHolder.log(
                7,
                LogTag.DEFAULT.name,
                "copy debug_webview: $destFile",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            // list returns bare names relative to debug_webview, so the folder prefix must be
            // added back to form the asset path from the assets root.
            FileUtil.copyAssertDirOrFile(
                AppGlobals.application.assets,
                "debug_webview/$fileName",
                destFile
            )
            LoggerHolder.log(
                7,
                LogTag.DEFAULT.name,
                "copy debug_webview success: toFile = $destFile",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
    }
}
