/*
 * Turns theme image paths into drawables for the ui kit. open resolves a path to a stream from
 * assets or a file, decode turns the stream into a bitmap, and scaled resizes that bitmap to the
 * requested size before wrapping it. The suspend loaders switch to the IO dispatcher. The
 * nine-patch loader keeps the bitmap's own size, and the ImageView loader runs on the calling
 * thread.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.NinePatch
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.widget.ImageView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.loader.protocol.IImageLoader
import com.tencent.wemeet.uikit.util.ResUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

/**
 * Loads the ui kit theme's images: absolute paths from the file system, other paths from the
 * app's assets. Decoding runs on the IO dispatcher; a path that cannot be read gives null (in a
 * batch, a placeholder).
 */
class UiKitImageLoader : IImageLoader {

    private fun open(context: Context, path: String): InputStream? {
        // An empty path is treated as unreadable without touching assets or files.
        if (path.isEmpty()) return null
        return try {
            if (ResUtil.isAssetPath(path)) {
                // Asset paths are opened relative to the assets root once the asset URL prefix is
                // stripped.
                context.assets.open(path.removePrefix(ASSET_PREFIX))
            } else {
                // A missing path or a folder gives null rather than an exception.
                File(path).takeIf { it.isFile }?.inputStream()
            }
        } catch (e: Exception) {
            // Any failure to open, such as a missing asset, is logged at the error level and
            // treated as unreadable.
            LoggerHolder.log(3, LogTag.DEFAULT.name, "open theme image failed: $path, $e", null, "unknown_file", "unknown_method", 0)
            null
        }
    }

    /**
     * The stream is closed after decoding; data that is not an image decodes to null, the same as
     * an unreadable path.
     */
    private fun decode(context: Context, path: String): Bitmap? =
        open(context, path)?.use { BitmapFactory.decodeStream(it) }

    private fun scaled(context: Context, bitmap: Bitmap, width: Int, height: Int): Drawable {
        // Resized only when both sizes are positive and differ from the bitmap. A 100×100 image
        // asked for at 48×48 becomes 48×48, while a width or height of 0 keeps the original.
        val sized = if (width > 0 && height > 0 && (bitmap.width != width || bitmap.height != height)) {
            Bitmap.createScaledBitmap(bitmap, width, height, true)
        } else {
            bitmap
        }
        return BitmapDrawable(context.resources, sized)
    }

    override suspend fun batchLoadDrawableFromFile(
        context: Context,
        filePathList: List<String>,
        width: Int,
        height: Int
    ): List<Drawable> = withContext(Dispatchers.IO) {
        // The result holds one drawable per path, in the same order, so callers can match them by
        // index.
        val result = ArrayList<Drawable>(filePathList.size)
        for (path in filePathList) {
            // an image that cannot be read gets a plain placeholder (the first darker), so a state list still builds
            val bitmap = decode(context, path) ?: Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
                .apply { eraseColor(if (result.isEmpty()) Color.DKGRAY else Color.LTGRAY) }
            // Placeholders are at least 1×1, since a bitmap cannot be created with a zero size,
            // and are then scaled like a decoded image.
            result.add(scaled(context, bitmap, width, height))
        }
        result
    }

    override suspend fun loadDrawableFromFile(context: Context, filePath: String, width: Int, height: Int): Drawable? =
        withContext(Dispatchers.IO) {
            decode(context, filePath)?.let { scaled(context, it, width, height) }
        }

    override suspend fun loadNinePatchDrawable(context: Context, filePath: String): Drawable? =
        withContext(Dispatchers.IO) {
            val bitmap = decode(context, filePath) ?: return@withContext null
            val chunk = bitmap.ninePatchChunk
            // The chunk is present only when the decoded image carries nine-patch data; otherwise
            // the bitmap is shown as it is, with no stretch areas.
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                // No padding is taken from the chunk; an empty Rect is passed.
                NinePatchDrawable(context.resources, bitmap, chunk, android.graphics.Rect(), null)
            } else {
                BitmapDrawable(context.resources, bitmap)
            }
        }

    /**
     * Decodes on the calling thread; an unreadable path leaves the view's image as it is.
     */
    override fun loadFileToImageView(context: Context, imageView: ImageView, filePath: String) {
        val bitmap = decode(context, filePath) ?: return
        imageView.setImageBitmap(bitmap)
    }

    private companion object {
        const val ASSET_PREFIX = "file:///android_asset/"
    }
}
