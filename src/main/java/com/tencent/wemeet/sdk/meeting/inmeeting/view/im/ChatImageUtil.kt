/*
 * Sizes and loads chat images into ImageViews, both full pictures decoded from a file path and
 * thumbnails loaded through Glide. loadLargeImage decodes a downsampled bitmap with decodePhoto,
 * then on the IO dispatcher rotates it by the file's orientation angle with rotaingBitmap, then
 * sizes and fills the view. Both loaders call the Int-based scaleImageToFixSize to fit the width
 * and height between MIN_PX and MAX_PX. setParamOnFail and setParamOnProgress give a fixed 100 by
 * 60 dp box while no real size is known.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.PictureFileUtils
import com.tencent.wemeet.sdk.util.BitmapUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.Size
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片加载 工具类
 */
object ChatImageUtil {
    val chat_kMsgType_Image = 999 // 图片

    /**
     * MAX_PX and MIN_PX bound the longer and shorter side. scaleImageToFixSize passes the result
     * through dip2px, so they act as dp values.
     */
    val MAX_PX = 158
    val MIN_PX = 60

    val WIDTH_DPI = DisplayUtil.dip2px(100f)
    val HEIGHT_DPI = DisplayUtil.dip2px(60f)

    val STATE_DOWNLOADED = 2

    //加载 本地大图，已经进行压缩
    suspend fun decodePhoto(path: String, maxWidth: Int, maxHeight: Int): Bitmap? {
        return try {
            val options = BitmapFactory.Options()
            // The first decode asks only for bounds, so outWidth and outHeight give the source
            // size without allocating pixels.
            options.inJustDecodeBounds = true
            BitmapUtil.decodeFileAsync(path, options)

            val width = options.outWidth
            val height = options.outHeight

            var inSampleSize: Int
            val rw = width / maxWidth
            val rh = height / maxHeight

            // The larger integer ratio becomes the sample size. For 4000x3000 into 1000x1000, rw
            // is 4 and rh is 3, so inSampleSize is 4. Ratios of 1 or less keep the full size. A
            // zero max throws ArithmeticException, which the catch turns into null.
            inSampleSize = when {
                rw >= rh && rw > 1 -> rw
                rw < rh && rh > 1 -> rh
                else -> 1
            }

            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false


            BitmapUtil.decodeFileAsync(path, options)
        } catch (exception: Exception) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "decodePhoto loaded=$exception", null, "unknown_file", "unknown_method", 0)
            null
        }
    }

    suspend fun loadLargeImage(context: Context, imageView: ImageView, path: String, maxWidth: Int, maxHeight: Int, scaleToFit: Boolean = false) {

        LoggerHolder.log(6, LogTag.DEFAULT.name, "$context $imageView $path $maxWidth $maxHeight $scaleToFit", null, "unknown_file", "unknown_method", 0)

        val bitmap = decodePhoto(path, maxWidth, maxHeight)

        if (bitmap == null)
        {
            setParamOnFail(imageView)
            imageView.setImageResource(R.drawable.wm_ic_thumb_damaged)
            return
        }

        // The orientation is read and the bitmap rotated off the caller's thread. The view updates
        // below run after withContext returns to the caller's dispatcher.
        val target = withContext(Dispatchers.IO) {
            val degree = PictureFileUtils.readPictureDegree(context, path)
            if (degree != 0) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "image loaded degree=$degree", null, "unknown_file", "unknown_method", 0)
                rotaingBitmap(degree, bitmap)
            } else {
                bitmap
            }
        }

        if (scaleToFit)
            scaleImageToFixSize(imageView, target.width, target.height)

        imageView.setImageBitmap(target)
        imageView.invalidate()
    }

    //加载 缩略图
    fun loadLocalImage(context: Context, imageView: ImageView, path: String, width: Int, height: Int) {
        // A zero dimension means the size is unknown. The view is then sized from the decoded
        // bitmap once Glide delivers it, not before loading.
        if (width == 0 || height == 0) {
            Glide.with(context).asBitmap()
                .placeholder(R.drawable.wm_ic_thumb_damaged)
                .error(R.drawable.wm_ic_thumb_damaged)
                .load(File(path))
                .into(object : ImageViewTarget<Bitmap>(imageView) {
                    override fun setResource(resource: Bitmap?) {
                        resource?.let {
                            scaleImageToFixSize(imageView, it.width, it.height)
                            imageView.setImageBitmap(it)
                        }
                    }

                })
        } else {
            scaleImageToFixSize(imageView, width, height)
            Glide.with(context).load(File(path)).error(R.drawable.wm_ic_thumb_damaged).into(imageView)
        }
    }

    fun rotaingBitmap(angle: Int, bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        var rotated: Bitmap? = try {
            // On OutOfMemoryError the unrotated source is returned.
            Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "rotaingBitmap exception=$e", null, "unknown_file", "unknown_method", 0)
            null
        }
        if (rotated == null) {
            rotated = bitmap
        }
        // the source bitmap is no longer needed once a rotated copy exists
        if (bitmap != rotated) {
            bitmap.recycle()
        }
        return rotated
    }

    fun scaleImageToFixSize(imageView: ImageView, width: Int, height: Int) {
        val lp = imageView.layoutParams
        val size = scaleImageToFixSize(width, height)
        // The fitted size is treated as dp and converted to pixels for the layout params.
        lp.width = DisplayUtil.dip2px(size.width.toFloat())
        lp.height = DisplayUtil.dip2px(size.height.toFloat())
        imageView.layoutParams = lp
    }

    fun scaleImageToFixSize(w: Int, h: Int): Size {
        val size = Size(w, h)
        //dps
        if (w > MAX_PX || h > MAX_PX) {
            if (w < h) {

                size.height = MAX_PX
                size.width = MAX_PX * w / h
            } else {
                size.width = MAX_PX
                size.height = MAX_PX * h / w
            }
        } else if (w < MIN_PX || h < MIN_PX) {
            if (w < h) {

                size.width = MIN_PX
                size.height = MIN_PX * h / w
                if (size.height > MAX_PX) size.height = MAX_PX
            } else {

                size.height = MIN_PX
                size.width = MIN_PX * w / h
                if (size.width > MAX_PX) size.width = MAX_PX
            }
        } else {
            //直接使用，不进行二次转换了
            size.width = w
            size.height = h
        }

        return size
    }

    fun setParamOnFail(imageView: ImageView) {
        val lp = imageView.layoutParams
        // A failed decode gets the fixed WIDTH_DPI by HEIGHT_DPI box, already in pixels, so the
        // damaged-image icon has a stable size.
        lp.height = HEIGHT_DPI
        lp.width = WIDTH_DPI
        imageView.layoutParams = lp
    }

    fun setParamOnProgress(layout: LinearLayout) {
        // The progress layout is shown and centered in the same fixed box used for failures.
        layout.visibility = View.VISIBLE
        val mlp = layout.layoutParams
        mlp.height = HEIGHT_DPI
        mlp.width = WIDTH_DPI
        layout.gravity = Gravity.CENTER
        layout.layoutParams = mlp
    }
}
