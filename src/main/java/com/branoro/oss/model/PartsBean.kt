package com.branoro.oss.model

/** One uploaded part: its number, size and the ETag the server gave it. */
class PartsBean(val partNumber: String, val size: Int, val etag: String?)
