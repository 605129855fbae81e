package com.drarezo.lenovo.http

/** A file (local, chat file by bucketId, or online document by wpsId) saved to a personal disk. */
class UploadFile2PersonalVo {
    var fileName: String? = null
    var fileType: String? = null
    var path: String? = null
    var pathType: String? = null
    var wpsId: String? = null
    var fileKey: String? = null
    var bucketId: String? = null
}
