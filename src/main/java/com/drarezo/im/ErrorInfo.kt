package com.drarezo.im

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The "err" part of a JsonMsg: the server's error code and message. */
@Keep
class ErrorInfo(
    @SerializedName("code")
    val code: String?,
    @SerializedName("msg")
    val msg: String?
) {
    override fun toString(): String = "{code: $code, msg: $msg}"
}
