package com.branoro.oss.rest

/** The OSS service's reply: code "200" is success (OssErrorCode names the others). */
class BaseResult<T> {
    var code: String = ""
    var msg: String? = null
    var data: T? = null

    val isSuccess: Boolean
        get() = code == "200"
}
