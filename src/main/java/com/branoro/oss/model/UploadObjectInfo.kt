package com.branoro.oss.model

/** An upload begun and not yet completed, kept so that it can be resumed. */
class UploadObjectInfo(
    val id: String,
    val appId: String?,
    val bucket: String?,
    val uploadId: String,
    val partSize: Int
)
