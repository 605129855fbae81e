/*
 * A Glide BitmapTransformation that draws watermark text into the bottom-right corner of the
 * bitmap. Either one string or an array of lines is supplied, and a non-empty single string takes
 * precedence. transform hands the bitmap from BitmapUtils2.copyToMutable to drawWatermark under a
 * class-wide lock, because the two text paints live in the companion and every instance resizes
 * them. drawWatermark derives the text size and margin from the bitmap width. drawTextPair then
 * draws each string twice at the same point, first a gray outline and then a white fill.
 */
package app.image.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import app.camera.util.BitmapUtils2
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import java.util.Date

/**
 * 图片加水印，支持多行文字和单行文字，
 * 支持一个构造方法为需要加水印的多行文字，
 * 第二个构造方法为需要加一行水印文字
 */
class WaterMarkTransformation : BitmapTransformation {
    private var lines: Array<out String?>? = null
    private var watermarkText: String? = null

    /**
     * Only the field matching the constructor is set; the other stays null.
     */
    constructor(context: Context?, lines: Array<out String?>?) {
        this.lines = lines
    }

    constructor(context: Context?, watermarkText: String?) {
        this.watermarkText = watermarkText
    }

    private fun drawWatermark(bitmap: Bitmap): Bitmap {

        val width = bitmap.width
        val height = bitmap.height
        // With width 1000, textSize is 32 and spacing is 16, so x = 968 and the first baseline
        // sits 16 px above the bottom edge.
        val textSize = (width * TEXT_SIZE_RATIO).toInt()
        val spacing = (width * SPACING_RATIO).toInt()
        textPaint?.setTextSize(textSize.toFloat())
        strokePaint!!.setTextSize(textSize.toFloat())
        // Both paints align RIGHT, so x is where the text ends, not where it starts.
        val x = width - textSize
        var y = height - spacing
        var textWidth = 0f
        // 在原图上创建Canvas
        val canvas = Canvas(bitmap)
        // 将原图绘制为底图
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        if (!TextUtils.isEmpty(watermarkText)) {
            textWidth = if (null != textPaint) textPaint!!.measureText(watermarkText) else 0f
            drawTextPair(
                canvas, watermarkText, x, y
            )
        } else if (null != lines) {
            // Lines are stacked upward: the first entry sits at the bottom and each next one is
            // placed textSize + 8 px higher, so with height 500 and textSize 32 the baselines are
            // 484, 444, 404 and so on.
            for (line in lines!!) {
                drawTextPair(
                    canvas,
                    line, x, y
                )
                y -= textSize + 8
                // Drawing stops once the next baseline would fall above textSize, which keeps the
                // text from reaching past the top edge.
                if (y < textSize) {
                    break
                }
            }
        }
        return bitmap
    }

    private fun drawTextPair(
        canvas: Canvas, text: String?,
        x: Int, y: Int
    ) {
        // Nothing is drawn when the anchor is not inside the bitmap, for example when the height
        // is no larger than spacing.
        if (x <= 0 || y <= 0) {
            return
        }
        // The text must be non-null; the outline is drawn first so the white fill covers the inner
        // half of the stroke.
        canvas.drawText(
            text!!, x.toFloat(), y.toFloat(),
            strokePaint!!
        )
        canvas.drawText(
            text, x.toFloat(), y.toFloat(),
            textPaint!!
        )
    }

    /**
     * 标示算法，这里使用组件名+水印文字+时间戳
     */
    fun buildCacheKey(): String {
        // The key adds the current time in milliseconds, so it differs on every call; the lines
        // array is not part of it.
        return ID + watermarkText + Date().time
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The lock is taken on the class object because the shared companion paints are mutated
        // during drawing.
        return synchronized(WaterMarkTransformation::class.java) {
            drawWatermark(BitmapUtils2.copyToMutable(toTransform))
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key string is fed to the digest as UTF-8 bytes.
        messageDigest.update(buildCacheKey().toByteArray(Charsets.UTF_8))
    }

    companion object {
        /**
         * 文字大小占图片宽的比例
         */
        private const val TEXT_SIZE_RATIO = 0.032

        private const val LINE_SIZE_RATIO = 0.032

        /**
         * 文字与底边间距占图片宽的比例
         */
        private const val SPACING_RATIO = 0.016
        /**
         * One pair of paints is shared by all instances; drawWatermark sets their text size on
         * every call.
         */
        private var textPaint: Paint? = null
        private var strokePaint: Paint? = null

        init {
            textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            textPaint?.color = Color.WHITE
            textPaint?.style = Paint.Style.FILL
            textPaint?.textAlign = Paint.Align.RIGHT
            strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            strokePaint?.color = Color.GRAY
            strokePaint?.style = Paint.Style.STROKE
            // The gray outline is 2 px wide at half alpha, which gives the white fill a soft edge
            // on light backgrounds.
            strokePaint?.strokeWidth = 2f
            strokePaint?.strokeCap = Paint.Cap.ROUND
            strokePaint?.alpha = 128
            strokePaint?.textAlign = Paint.Align.RIGHT
        }

        /**
         * 这个ID必须保证全局唯一，可以使用包名+类名,
         * 或者，当内部没有变量时，可以用[.getClass].getName()代替，
         * 当内部有变量时，需要重写[.equals]和[.hashCode]方法。
         */
        private const val ID = "com.branoro.glide.WaterMarkTransformation"
    }
}
