/*
 * Saves a bitmap as a JPEG image in the shared media store and reports the outcome to the
 * callback. It inserts an image row first, then compresses the bitmap into that row's output
 * stream. If opening the stream or compressing fails, the row is deleted so no empty image entry
 * remains.
 */
package com.tencent.tmboard.sdk.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import com.tencent.tmboard.sdk.view.SaveCurBoardCallback
import java.io.FileNotFoundException

object SavePicture {
    fun saveCurBoard(
        context: Context, bitmap: Bitmap,
        relativePath: String, callback: SaveCurBoardCallback
    ) {
        // Millisecond time serves as both the display name and DATE_TAKEN, e.g. "123" gives
        // "123.jpg".
        val timestamp = System.currentTimeMillis().toString()
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "$timestamp.jpg")
        // RELATIVE_PATH and DATE_TAKEN are set only from Android 10, so older versions save
        // without the folder or date.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
            values.put(MediaStore.Images.Media.DATE_TAKEN, timestamp)
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")

        val uri = context.contentResolver
            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri == null) {
            Log.e("tmboardKP:", "uri is null")
            callback.onSavedResult(false)
            return
        }

        var flag = false
        // Exceptions from opening the stream or compressing are caught here. A false compress
        // result is reported through flag instead.
        try {
            // Quality 100 is the highest JPEG quality; use closes the stream even when compress
            // throws.
            context.contentResolver.openOutputStream(uri).use { imageOut ->
                flag = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut)
            }
        } catch (e: FileNotFoundException) {
            Log.e("tmboardKP:", "FileNotFoundException:$e")
            context.contentResolver.delete(uri, null, null)
            callback.onSavedResult(false)
            return
        } catch (e: Exception) {
            Log.e("tmboardKP:", "save current board failed:$e")
            context.contentResolver.delete(uri, null, null)
            callback.onSavedResult(false)
            return
        }
        Log.i("tmboardKP:", "save current board result:$flag")
        // Compress returned false without throwing, so the row is removed here as well before
        // false is reported.
        if (!flag) {
            context.contentResolver.delete(uri, null, null)
        }
        callback.onSavedResult(flag)
    }
}
