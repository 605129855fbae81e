package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools

import android.content.Context
import androidx.exifinterface.media.ExifInterface

object PictureFileUtils {
    /**
     * The rotation a picture's EXIF orientation asks for, 0 when it has none or can't be read.
     */
    fun readPictureDegree(context: Context?, path: String): Int = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }
}
