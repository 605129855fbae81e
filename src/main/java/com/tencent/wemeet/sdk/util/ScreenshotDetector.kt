/*
 * Registers a content observer on the external image store between start and stop. On each change
 * it queries the newest image by date added. If that image's path or name contains "screenshot" in
 * any case and differs from the last one reported, it is passed to the listener. The started flag
 * keeps one registration at a time, and callbacks run on the main thread.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches the device's image store and tells [listener] when a new screenshot is saved (an image
 * whose path or name says "screenshot"), once per path, between [startDetection] and
 * [stopDetection].
 */
class ScreenshotDetector(private val context: Context, private val listener: ScreenshotDetectionListener) {

    interface ScreenshotDetectionListener {
        fun onScreenCaptured(path: String)
    }

    /**
     * Change events can repeat while the newest row stays the same, so this keeps each screenshot
     * to one report.
     */
    private var lastPath: String? = null

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            val path = latestImagePath() ?: return
            if (path != lastPath && path.lowercase().contains("screenshot")) {
                lastPath = path
                listener.onScreenCaptured(path)
            }
        }
    }

    private var started = false

    fun startDetection() {
        if (started) return
        started = true
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
    }

    fun stopDetection() {
        if (!started) return
        started = false
        context.contentResolver.unregisterContentObserver(observer)
    }

    /**
     * Reads the DATA column and falls back to DISPLAY_NAME when it is null. No image, no cursor or
     * a SecurityException from missing read permission gives null, so nothing is reported.
     */
    @Suppress("DEPRECATION")
    private fun latestImagePath(): String? = try {
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) ?: cursor.getString(1) else null
        }
    } catch (e: SecurityException) {
        null
    }
}
