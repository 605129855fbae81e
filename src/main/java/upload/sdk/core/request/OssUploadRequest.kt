package upload.sdk.core.request

/** One file to upload to OSS: [id] is the file's MD5, the object's id on the server. */
class OssUploadRequest(
    val id: String,
    val filePath: String,
    val fileSize: Long,
    val fromUser: String?,
    var partSize: Int = 1024 * 1024
)
