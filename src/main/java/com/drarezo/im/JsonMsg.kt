/*
 * Holds one message as a Gson-mapped envelope: a sequence number, cid, sid, a raw JSON data tree,
 * an optional error and two trace fields. create turns any payload object into a JsonElement, and
 * getTypeData maps that stored tree back onto a given class.
 */
package com.drarezo.im

import androidx.annotation.Keep
import app.net.message.SdkConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Keep
open class JsonMsg @JvmOverloads constructor(
    @SerializedName("sq")
    val sq: Int = SdkConfig.nextSq(),
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("sid")
    val sid: String?,
    @SerializedName("data")
    val data: JsonElement?,
    @SerializedName("err")
    val err: ErrorInfo? = null,
    @SerializedName("trace_id")
    var traceId: String? = null,
    @SerializedName("trace_path")
    var tracePath: String? = null
) {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(sq: Int = SdkConfig.nextSq(), cid: String, sid: String, data: Any?): JsonMsg {
            return JsonMsg(sq, cid, sid, Gson().toJsonTree(data))
        }
    }

    /**
     * A new Gson instance is built on every call; data is decoded from the tree as stored, with no
     * caching.
     */
    fun <T> getTypeData(clazz: Class<T>): T {
        return Gson().fromJson(data, clazz)
    }

    override fun toString(): String {
        return "sq: $sq, cid: $cid, sid: $sid, data: $data, err: $err, trace_id: $traceId, trace_path: $tracePath"
    }

}
