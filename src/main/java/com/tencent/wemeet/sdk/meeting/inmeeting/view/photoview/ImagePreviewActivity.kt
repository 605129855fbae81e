package com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

/**
 * Shows one local picture full screen (the web pages open it with the extra "path"); a tap closes
 * it.
 */
open class ImagePreviewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.wm_activity_image_preview

    /** The file to show. */
    open fun imagePath(): String? = intent.getStringExtra("path")

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        val imageView = findViewById<ImageView>(R.id.ivImagePreview)
        imageView.setOnClickListener { finish() }
        val path = imagePath()
        // A missing or undecodable file leaves the view empty; the page still closes on a tap.
        val bitmap = path?.takeIf { it.isNotEmpty() && File(it).isFile }?.let { BitmapFactory.decodeFile(it) }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        } else {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "preview image not found: $path", null, "unknown_file", "unknown_method", 0)
        }
    }
}
