/*
 * Draws a bitmap clipped to a circle, with an optional stroke ring. The constructor measures the
 * bitmap at display density and builds a clamped shader. Draw calls updateDstRect, which fits a
 * centered square to gravity and bounds and maps the shader onto it. That result is cached until a
 * bounds or gravity change sets mApplyGravity again. Alpha and color filter live on the bitmap
 * paint.
 */
package com.tencent.wemeet.sdk.base.widget.wheel

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.core.view.GravityCompat

class BorderCircularBitmapDrawable(
        res: Resources, var mBitmap: Bitmap?,
        private var withBorder: Boolean = false
) : Drawable() {
    private val mBitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Created only when a border is requested and a bitmap exists; otherwise null, so the border
     * setters do nothing.
     */
    private var mBorderPaint: Paint? = null
    private var mBitmapWidth: Int = 0
    private var mBitmapHeight: Int = 0

    private val mShaderMatrix = Matrix()
    private val mDstRect = Rect()
    private val mDstRectF = RectF()

    private var mBorderWidth: Float = 0f
    private var mBitmapShader: BitmapShader? = null
    private var mCornerRadius: Float = 0f
    private var mTargetDensity: Int = 0
    /**
     * Dirty flag that makes updateDstRect rebuild the rect, radius and shader matrix.
     */
    private var mApplyGravity: Boolean = true
    /**
     * Assigning the same gravity does nothing; a new value forces relayout and a redraw.
     */
    internal var mGravity = Gravity.FILL
        set(value) {
            if (field != value) {
                field = value
                mApplyGravity = true
                invalidateSelf()
            }
        }

    init {
        mBitmapShader = if (mBitmap == null) null else BitmapShader(mBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        mTargetDensity = res.displayMetrics.densityDpi
        mApplyGravity = true

        if (mBitmap != null) {
            mBitmapWidth = mBitmap!!.getScaledWidth(mTargetDensity)
            mBitmapHeight = mBitmap!!.getScaledHeight(mTargetDensity)
            // Provisional; updateDstRect replaces it with half the laid-out square's side.
            mCornerRadius = Math.min(mBitmapWidth, mBitmapHeight) * 0.5f
            if (this.withBorder) {
                mBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                // Integer division runs before the float conversion: a 200x100 bitmap gives 100 /
                // 32 = 3, so the stroke is 3f.
                mBorderWidth = (Math.min(mBitmapWidth, mBitmapHeight) / 32).toFloat()
                mBorderPaint!!.style = Paint.Style.STROKE
                mBorderPaint!!.strokeWidth = mBorderWidth
                mBorderPaint!!.color = -0x1000000
            }
        }
    }

    // Places a centered square inside the bounds and scales the shader to fill it.
    private fun updateDstRect() {
        // This runs only after construction, a gravity change or a bounds change. Otherwise the
        // cached rect and shader matrix are reused.
        if (this.mApplyGravity) {
            val height = Math.min(this.mBitmapWidth, this.mBitmapHeight)
            GravityCompat.apply(this.mGravity, height, height, getBounds(), this.mDstRect, 0)
            // Gravity such as FILL can stretch the rect, so it is shrunk to a centered square:
            // bounds 300x200 give signHeight 200, inX 50 and inY 0, leaving x 50 to 250.
            val signHeight = Math.min(mDstRect.width(), mDstRect.height())
            val inX = Math.max(0, (mDstRect.width() - signHeight) / 2)
            val inY = Math.max(0, (mDstRect.height() - signHeight) / 2)
            mDstRect.inset(inX, inY)
            mDstRectF.set(this.mDstRect)
            mCornerRadius = Math.min(this.mDstRectF.width(), this.mDstRectF.height()) * 0.5f
            // This local reuses the field's name for the shader; this.mDstRectF below still refers
            // to the rect.
            val mDstRectF = mBitmapShader
            if (mDstRectF != null) {
                mShaderMatrix.setTranslate(this.mDstRectF.left, this.mDstRectF.top)
                // Uses raw pixel size, not the density-scaled size, so the whole bitmap covers the
                // square: 400 pixels into 200 scales by 0.5.
                val scaleX = this.mDstRectF.width() / mBitmap!!.width
                val scaleY = this.mDstRectF.height() / mBitmap!!.height
                mShaderMatrix.preScale(scaleX, scaleY)
                mDstRectF.setLocalMatrix(this.mShaderMatrix)
                mBitmapPaint.shader = mDstRectF
            }
            // Cleared last so later draws reuse the cached layout.
            this.mApplyGravity = false
        }
    }

    override fun draw(canvas: Canvas) {
        if (mBitmap != null) {
            updateDstRect()
            canvas.drawRoundRect(this.mDstRectF, this.mCornerRadius, this.mCornerRadius, this.mBitmapPaint)

            if (withBorder) {
                val centerX = mDstRectF.centerX()
                val centerY = mDstRectF.centerY()
                // The stroke is centered on its path, so moving in by half its width keeps the
                // ring inside the disc: radius 100 and width 3 give 98.5.
                val radius = mCornerRadius - mBorderWidth / 2
                canvas.drawCircle(centerX, centerY, radius, mBorderPaint!!)
            }
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Only marks layout dirty; the recompute waits for the next draw.
        mApplyGravity = true
    }

    override fun getAlpha(): Int {
        return this.mBitmapPaint.alpha
    }

    override fun getColorFilter(): ColorFilter? {
        return this.mBitmapPaint.colorFilter
    }

    override fun getIntrinsicHeight(): Int {
        return this.mBitmapHeight
    }

    override fun getIntrinsicWidth(): Int {
        return this.mBitmapWidth
    }

    override fun getOpacity(): Int {
        return -3
    }

    override fun setAlpha(alpha: Int) {
        if (alpha != this.mBitmapPaint.alpha) {
            this.mBitmapPaint.alpha = alpha
            invalidateSelf()
        }
    }

    internal fun setBorderColor(@ColorInt color: Int) {
        mBorderPaint?.color = color
    }

    /**
     * Ignored when no border paint exists, so a border cannot be added after construction.
     */
    internal fun setBorderWidth(width: Float) {
        mBorderPaint?.let {
            mBorderWidth = width
            it.strokeWidth = width
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.mBitmapPaint.colorFilter = colorFilter
        this.invalidateSelf()
    }
}
