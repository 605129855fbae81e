package com.tencent.wemeet.sdk.fileprovider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The meeting SDK's file provider: hands its files (logs, saved pictures, QR codes) to other apps
 * as content URIs under "<package>.wemeet.fileprovider" (manifest, res/xml/wm_file_paths.xml).
 */
class WeMeetFileProvider : FileProvider() {
    companion object {
        fun getUriForFile(context: Context, file: File): Uri =
            getUriForFile(context, context.packageName + ".wemeet.fileprovider", file)
    }
}
