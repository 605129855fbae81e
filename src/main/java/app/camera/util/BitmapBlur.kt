/*
 * Blurs a bitmap with the RenderScript blur intrinsic after first shrinking it to SCALE_FACTOR of
 * its size, so the result is smaller than the input. Every allocation and script is created, run
 * and destroyed within a single call, and nothing is kept between calls.
 */
package app.camera.util

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

object BitmapBlur {
    const val SCALE_FACTOR = 0.8f

    fun blurBitmap(context: Context?, image: Bitmap, radius: Float): Bitmap {
        // Math.round keeps the sizes whole, so a 1000x750 image is blurred at 800x600.
        val scaledWidth = Math.round(image.width * SCALE_FACTOR)
        val scaledHeight = Math.round(image.height * SCALE_FACTOR)

        val inputBitmap = Bitmap.createScaledBitmap(image, scaledWidth, scaledHeight, false)

        val outputBitmap = Bitmap.createBitmap(inputBitmap)

        val rs = RenderScript.create(context)
        val theIntrinsic: ScriptIntrinsicBlur =
            ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
        // The blur intrinsic accepts radii above 0 and up to 25.
        theIntrinsic.setRadius(radius)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        rs.destroy()

        return outputBitmap
    }
}
