/*
 * Builds a view intent for one local file and hands it to whichever installed app claims the
 * file's type, falling back to a short toast when none does. The type comes from the file's
 * extension, and a content URI from FileProvider7 stands in for the raw path.
 */
package com.drarezo.lenovo.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap
import com.drarezo.util.FileProvider7
import com.drarezo.util.FileUtils
import com.drarezo.util.ToastUtils
import com.branoro.connect.R
import java.io.File

/** Opens a transferred file with an app that views its type. */
object ShareHelper {
    fun openLocalFile(activity: Activity, path: String) {
        val file = File(path)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(path)?.lowercase()) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider7.getUriForFile(activity, file), type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort(activity, R.string.not_support_file)
        }
    }
}
