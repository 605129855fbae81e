package upload.sdk.core.task

import upload.sdk.core.request.OssUploadRequest
import java.io.RandomAccessFile
import java.security.MessageDigest

/** Cuts an upload into parts of the request's part size, numbered from 1. */
class UploadSession(val uploadId: String, val request: OssUploadRequest) {
    class UploadPartRequest(val partNumber: Int, val offset: Long, val size: Int, val checksum: String)

    private var next = 0L
    private var number = 1

    fun hasNext(): Boolean = next < request.fileSize

    /** The next part, with the MD5 (hex) of its bytes as checksum. */
    fun nextPart(): UploadPartRequest {
        val size = minOf(request.partSize.toLong(), request.fileSize - next).toInt()
        val data = ByteArray(size)
        RandomAccessFile(request.filePath, "r").use {
            it.seek(next)
            it.readFully(data)
        }
        val part = UploadPartRequest(number++, next, size, md5Hex(data))
        next += size
        return part
    }

    companion object {
        @JvmStatic
        fun md5Hex(data: ByteArray): String =
            MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02x".format(it) }
    }
}
