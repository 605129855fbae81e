package com.drarezo.imfile.api.model

/** Where a file-channel transfer stands: [offset] bytes of [fileSize] done. */
class IMFileTask(val requestId: String, var fileKey: String?, var fileSize: Long, var offset: Long, val filePath: String) {
    val process: Float
        get() = if (fileSize > 0) offset.toFloat() / fileSize else 0f
}
