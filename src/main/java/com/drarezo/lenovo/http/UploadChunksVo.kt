package com.drarezo.lenovo.http

/** The description part of one block upload. */
class UploadChunksVo {
    var chunkHash: String? = null
    var groupSign: String? = null
    var path: String? = null
    var pathType: String? = null
    var fileName: String? = null
    var uploadId: String? = null
}
