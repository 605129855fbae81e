package com.drarezo.lenovo.http

/** Asks the disk which of a file's 4 MiB blocks (by hash) it still needs. */
class NeedUploadChunksVo {
    var chunkHashes: List<String>? = null
    var groupSign: String? = null
    var path: String? = null
    var pathType: String? = null
    var fileName: String? = null
    var teamId: String? = null
}
