/*
 * The setters store options and return this for chaining. forResult registers a one-shot launcher
 * under a new key and starts either the camera preview or the multi-select content picker. The
 * result is turned into LocalMedia: a capture is saved as JPEG, and gallery items are size-checked
 * and copied on a background thread. deliver then either hands the list over directly or first
 * compresses every item and waits for all of them.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.CacheResourcesEngine
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.ImageEngine
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.CompressUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * One pick: its settings, then forResult. Gallery picks are copied into the app's cache (the path
 * the app reads on Android Q and later), pictures larger than queryMaxFileSize megabytes are left
 * out, and with isCompress each picture is also compressed before the listener gets the list.
 */
class PictureSelectionModel internal constructor(
    private val activity: Activity?,
    private val mimeType: Int,
    private val camera: Boolean
) {
    private var imageEngine: ImageEngine? = null
    private var cacheEngine: CacheResourcesEngine? = null
    private var compress = false
    private var compressSavePath: String? = null
    private var themeId = 0
    /**
     * A value of 0 or less means no size limit, because toMedia checks only when it is above 0.
     */
    private var maxFileSizeMb = 0f

    fun imageEngine(engine: ImageEngine): PictureSelectionModel = apply { imageEngine = engine }

    fun isCompress(enable: Boolean): PictureSelectionModel = apply { compress = enable }

    fun compressSavePath(path: String?): PictureSelectionModel = apply { compressSavePath = path }

    fun theme(themeStyleId: Int): PictureSelectionModel = apply { themeId = themeStyleId }

    fun loadCacheResourcesCallback(engine: CacheResourcesEngine): PictureSelectionModel = apply { cacheEngine = engine }

    fun queryMaxFileSize(megabytes: Float): PictureSelectionModel = apply { maxFileSizeMb = megabytes }

    fun forResult(listener: OnResultCallbackListener<LocalMedia>) {
        // Only a ComponentActivity has an activityResultRegistry; any other host, or null, cancels
        // at once.
        val host = activity as? ComponentActivity
        if (host == null) {
            listener.onCancel()
            return
        }
        // A process-wide counter gives each pick its own key, so two picks don't share a registry
        // entry.
        val key = "picture_selector_" + seq.incrementAndGet()
        // This register call isn't tied to a lifecycle, so each callback unregisters the launcher
        // itself; `also` stores the launcher before `launch` so the callback can reach it.
        var launcher: ActivityResultLauncher<*>? = null
        if (camera) {
            host.activityResultRegistry.register(key, ActivityResultContracts.TakePicturePreview()) { bitmap ->
                launcher?.unregister()
                // A null preview means the camera was left without a photo.
                if (bitmap == null) listener.onCancel() else deliver(host, mutableListOf(saveCapture(host, bitmap)), listener)
            }.also { launcher = it }.launch(null)
        } else {
            host.activityResultRegistry.register(key, ActivityResultContracts.GetMultipleContents()) { uris ->
                launcher?.unregister()
                // A null or empty list means nothing was picked.
                if (uris.isNullOrEmpty()) {
                    listener.onCancel()
                } else {
                    // copying (and the cache engine's download) must not run on the main thread
                    Thread {
                        // One IOException cancels the whole pick. Items skipped for size or an
                        // unopenable stream are just dropped, so an empty list can reach onResult.
                        val media = try { uris.mapNotNull { toMedia(host, it) }.toMutableList() } catch (e: IOException) { null }
                        // The listener is always called on the main thread.
                        host.runOnUiThread { if (media == null) listener.onCancel() else deliver(host, media, listener) }
                    }.start()
                }
            }.also { launcher = it }.launch("image/*")
        }
    }

    private fun deliver(host: ComponentActivity, media: MutableList<LocalMedia>, listener: OnResultCallbackListener<LocalMedia>) {
        if (!compress || media.isEmpty()) {
            listener.onResult(media)
            return
        }
        // Counts the pictures still being compressed; with 3 pictures, onResult runs after the
        // third callback. CompressUtils calls back even when compression fails, so the count
        // always reaches 0.
        val left = AtomicInteger(media.size)
        val utils = CompressUtils(host)
        utils.setListner { if (left.decrementAndGet() == 0) listener.onResult(media) }
        media.forEach { utils.compressImage(it, compressSavePath) }
    }

    private fun saveCapture(host: ComponentActivity, bitmap: Bitmap): LocalMedia {
        // A timestamped name in the app cache, written as JPEG at quality 95.
        val file = File(host.cacheDir, "capture_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return LocalMedia(file.absolutePath)
    }

    private fun toMedia(host: ComponentActivity, uri: Uri): LocalMedia? {
        val resolver = host.contentResolver
        // An unknown size (-1) passes. With a limit of 5, the bound is 5 × 1024 × 1024 = 5,242,880
        // bytes, so a 6,000,000-byte picture is dropped.
        if (maxFileSizeMb > 0) {
            val size = resolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { c ->
                if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else -1L
            } ?: -1L
            if (size > maxFileSizeMb * 1024 * 1024) return null
        }
        // The cache engine's path is used when one is set; otherwise the stream is copied into the
        // cache under the URI's last path segment.
        val copy = cacheEngine?.onCachePath(host, uri.toString()) ?: run {
            val file = File(host.cacheDir, "pick_${System.currentTimeMillis()}_${uri.lastPathSegment?.substringAfterLast('/') ?: "image"}")
            val input = resolver.openInputStream(uri) ?: return null
            input.use { i -> FileOutputStream(file).use { i.copyTo(it) } }
            file.absolutePath
        }
        // path keeps the content URI, and androidQToPath holds the readable copy; the MIME type
        // falls back to image/jpeg.
        return LocalMedia(uri.toString(), resolver.getType(uri) ?: "image/jpeg").apply { androidQToPath = copy }
    }

    private companion object {
        val seq = AtomicInteger()
    }
}
