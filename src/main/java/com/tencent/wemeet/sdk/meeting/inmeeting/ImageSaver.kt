/*
 * Decodes the image file at the given path and writes it to a Pictures subfolder named after the
 * app package, returning true only when FileUtil.saveBitmap reports success. The saved file is
 * named WeMeet- plus the current time in milliseconds.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.graphics.BitmapFactory
import android.os.Environment

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.File

class ImageSaver(private val path: String, private val activity: UIWebViewActivity) {
    fun save(): Boolean {
        // The same Options instance must be passed to decodeFile, because decoding fills
        // outMimeType, which is later handed to saveBitmap.
        val option = BitmapFactory.Options()
        val picName = "WeMeet-" + System.currentTimeMillis()
        var flag: Boolean
        val bitmap = BitmapFactory.decodeFile(path, option)
        // decodeFile returns null when the file is missing or cannot be decoded, so false is
        // returned and nothing is saved.
        if (bitmap == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "failed to load the bitmap at : $path", null, "unknown_file", "unknown_method", 0)
            flag = false
        }else{
            var saveBitmap = FileUtil.saveBitmap(
                AppGlobals.application,
                bitmap,
                Environment.DIRECTORY_PICTURES + File.separator + activity.packageName,
                picName,
                option.outMimeType
            )
            if (!saveBitmap) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "failed to save the bitmap at : $path", null, "unknown_file", "unknown_method", 0)
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "bitmap save suc", null, "unknown_file", "unknown_method", 0)
            // Recycling frees the pixel memory, so it must stay after saveBitmap has used the
            // bitmap.
            bitmap.recycle()
            flag = saveBitmap
        }
        return flag
    }
}
