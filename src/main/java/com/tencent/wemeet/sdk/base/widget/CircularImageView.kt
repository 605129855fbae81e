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

/**
 * How [setCircularImageFile] shows a picture: with the thin ring or not; with autoDispose the
 * picture is let go (the view cleared) once [targetView], the page's content, leaves the window.
 */
class CircularImageConfig(
    val hasBorder: Boolean = false,
    val autoDispose: Boolean = true,
    val targetView: android.view.View? = null
)

/**
 * Shows the picture file cut to a circle. A file that is not a readable picture throws
 * IllegalArgumentException.
 */
fun ImageView.setCircularImageFile(filePath: String, config: CircularImageConfig = CircularImageConfig()) {
    val bitmap = BitmapFactory.decodeFile(filePath) ?: throw IllegalArgumentException("not a picture: $filePath")
    setCircularImageBitmap(bitmap, config.hasBorder)
    val target = config.targetView
    if (config.autoDispose && target != null) {
        target.addOnAttachStateChangeListener(object : android.view.View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: android.view.View) {}

            override fun onViewDetachedFromWindow(v: android.view.View) {
                v.removeOnAttachStateChangeListener(this)
                setImageDrawable(null)
            }
        })
    }
}
