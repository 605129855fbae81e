package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.wemeet.sdk.base.widget.wheel.BorderCircularBitmapDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.WeakHashMap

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
 * How setCircularImageFile shows a file: with the thin ring, whether the image is dropped when the
 * view leaves the window, and the view whose size bounds the decoded picture (none: full size).
 */
data class CircularImageConfig(
    val hasBorder: Boolean = false,
    val autoDispose: Boolean = true,
    val targetView: View? = null
)

private val attachDisposers = WeakHashMap<View, View.OnAttachStateChangeListener>()

/**
 * Decodes the image file, scaled down by powers of two to about the target view's size, and shows
 * it cut to a circle; with autoDispose the image is let go when this view is detached.
 */
fun ImageView.setCircularImageFile(filePath: String, config: CircularImageConfig = CircularImageConfig()) {
    val options = BitmapFactory.Options()
    val target = config.targetView
    if (target != null && target.width > 0 && target.height > 0) {
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        var sample = 1
        while (options.outWidth / (sample * 2) >= target.width && options.outHeight / (sample * 2) >= target.height) {
            sample *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
    }
    val bitmap = BitmapFactory.decodeFile(filePath, options)
        ?: throw IllegalArgumentException("$filePath is not an image")
    setCircularImageBitmap(bitmap, config.hasBorder)
    attachDisposers.remove(this)?.let { removeOnAttachStateChangeListener(it) }
    if (config.autoDispose) {
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                attachDisposers.remove(v)
                (v as ImageView).setImageDrawable(null)
            }
        }
        attachDisposers[this] = listener
        addOnAttachStateChangeListener(listener)
    }
}
