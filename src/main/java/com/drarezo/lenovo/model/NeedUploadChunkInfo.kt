package com.drarezo.lenovo.model

/** The disk's answer to "which blocks does it still need": none (or no upload_id) means done. */
class NeedUploadChunkInfo {
    var upload_id: String? = null
    var needed_block: List<String>? = null
    var path: String? = null
}
