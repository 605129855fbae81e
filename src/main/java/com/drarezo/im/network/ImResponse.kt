package com.drarezo.im.network

import com.drarezo.im.JsonMsg
import com.google.gson.JsonObject

/**
 * A message from the IM server read as an answer: data (when it is an object) and the error.
 */
class ImResponse(val msg: JsonMsg) {
    val cid: String? get() = msg.cid
    val data: JsonObject? get() = msg.data?.takeIf { it.isJsonObject }?.asJsonObject
    val isSuccess: Boolean get() = msg.err == null
    val errorCode: String? get() = msg.err?.code
    val errorMsg: String? get() = msg.err?.msg

    override fun toString(): String = "ImResponse{$msg}"
}
