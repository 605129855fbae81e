package com.drarezo.lenovo.http

/** Commits an upload whose blocks the disk holds: the file is put together from chunkHashes. */
class UploadCommitVo {
    var bytes: String? = null
    var chunkHashes: List<String>? = null
    var fileName: String? = null
    var fileType: String? = null
    var fapp: String? = null
    var fname: String? = null
    var fid: String? = null
    var groupSign: String? = null
    var path: String? = null
    var pathType: String? = null
    var teamId: String? = null
    var teamName: String? = null
}
