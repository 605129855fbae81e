package com.drarezo.imfile.api.request

/**
 * One file-channel transfer: an upload of [filePath], or a download of [fileKey] to [filePath].
 * [tag] is the caller's (the message the file belongs to).
 */
class IMFileRequest(val id: String, val filePath: String, val fileKey: String?, val tag: Any?) {
    val isUpload: Boolean
        get() = fileKey.isNullOrEmpty()
}
