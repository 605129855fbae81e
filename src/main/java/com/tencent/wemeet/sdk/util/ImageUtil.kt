package com.tencent.wemeet.sdk.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

/** Bitmap helpers of the in-meeting background and the meeting QR code's logo. */
object ImageUtil {

    /** A [width] x [height] bitmap filled with [color]. */
    fun createBitmapWithColor(color: Int, width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            .apply { eraseColor(color) }

    /** [background] with [foreground] drawn over it, stretched to the background's size. */
    fun mergeBitmap(background: Bitmap, foreground: Bitmap): Bitmap {
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(foreground, null, Rect(0, 0, result.width, result.height), null)
        return result
    }

    /** [bitmap] with its corners rounded to [radius] pixels (outside the corners transparent). */
    fun getRoundedCornerBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        canvas.drawRoundRect(RectF(rect), radius.toFloat(), radius.toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return result
    }
}
