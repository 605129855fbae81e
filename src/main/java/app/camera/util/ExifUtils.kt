/*
 * Converts between dp, sp and pixels for the context's display. It also turns either an EXIF
 * orientation tag or accelerometer readings into a rotation of 0, 90, 180 or 270 degrees. The
 * stream and path readers share orientationDegrees, while the gravity check needs no image.
 */
package app.camera.util

import android.content.Context
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.JvmStatic
import kotlin.math.abs

object ExifUtils {
    const val LOG_TAG = "MxCamera"
    const val KEY_EVENT_ACTION = "key_event_action"
    const val KEY_EVENT_EXTRA = "key_event_extra"

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest whole pixel. For
        // example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26 px.
        return (dp * density + 0.5f).toInt()
    }

    fun pxToDp(context: Context, px: Float): Int {
        val density = context.resources.displayMetrics.density
        return (px / density + 0.5f).toInt()
    }

    fun spToPx(context: Context, sp: Float): Int {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        return (sp * scaledDensity + 0.5f).toInt()
    }

    fun pxToSp(context: Context, px: Float): Int {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        return (px / scaledDensity + 0.5f).toInt()
    }

    private fun orientationDegrees(ei: ExifInterface): Int {
        return when (ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )) {
            // A missing tag reads as ORIENTATION_NORMAL, and the mirrored orientations also map to
            // 0.
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    @Throws(IOException::class)
    fun getOrientationFromStream(`is`: InputStream?): Int {
        // A null stream throws at the !!, and read failures propagate as IOException.
        val ei = ExifInterface(`is`!!)
        return orientationDegrees(ei)
    }

    fun getOrientationFromPath(path: String): Int {
        try {
            val ei = ExifInterface(path)
            return orientationDegrees(ei)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // This is reached only when reading fails, so an unreadable file reports no rotation.
        return 0
    }

    /**
     * 根据重力感应来判断图片应该旋转的角度
     *
     * @param x      加速度传感器x轴方向值
     * @param y      加速度传感器y轴方向值
     * @return 返回0，90，180 or 270
     */
    fun rotationFromGravity(x: Float, y: Float): Int {
        var degree = 0
        // Whichever axis carries more gravity decides. A sideways tilt needs more than 4 on x, and
        // upside down needs y below -7. For example, x 5 with y 2 gives 270, while x -3 with y 1
        // stays 0.
        if (abs(x) > abs(y)) {
            if (x > 4) {
                degree = 270
            } else if (x < -4) {
                degree = 90
            }
        } else if (y < -7) {
            degree = 180
        }
        return degree
    }
}
