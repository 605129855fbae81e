package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.wemeet.sdk.base.widget.wheel.BorderCircularBitmapDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An image view that shows its image clipped to the largest circle that fits.
 */
class CircularImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clip = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clip.reset()
        clip.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        if (clip.isEmpty) {
            super.onDraw(canvas)
            return
        }
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}

/**
 * Shows the bitmap cut to a circle, with a thin dark ring when withBorder.
 */
fun ImageView.setCircularImageBitmap(bitmap: Bitmap?, withBorder: Boolean = false) {
    setImageDrawable(BorderCircularBitmapDrawable(resources, bitmap, withBorder))
}

fun ImageView.setCircularImageResource(@DrawableRes resId: Int, withBorder: Boolean = false) {
    setCircularImageBitmap(BitmapFactory.decodeResource(resources, resId), withBorder)
}

/**
 * Decodes the resource off the main thread, then shows it cut to a circle.
 */
suspend fun ImageView.setCircularImageResourceAsync(@DrawableRes resId: Int, withBorder: Boolean = false) {
    val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeResource(resources, resId) }
    setCircularImageBitmap(bitmap, withBorder)
}

/**
 * Sets the image from the resource on the view's next message loop turn, so a caller busy laying
 * out a list is not held up by the decode.
 */
fun ImageView.setImageResourceAsync(@DrawableRes resId: Int) {
    post { setImageResource(resId) }
}
