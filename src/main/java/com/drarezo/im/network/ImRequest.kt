package com.drarezo.im.network

import app.net.message.ImMessage
import com.drarezo.im.JsonMsg
import com.drarezo.im.Request
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.nio.ByteBuffer

/**
 * The requests of the IM protocol the core sends by cid.
 */
object ImRequest {
    const val SID_AUTH = "auth"
    const val SID_MSG = "msg"

    @JvmStatic
    fun login(username: String, appKey: String?, token: String?, host: String?, os: String): Request {
        val data = JsonObject().apply {
            addProperty("username", username)
            addProperty("appKey", appKey)
            addProperty("token", token)
            addProperty("host", host)
            addProperty("os", os)
        }
        return Request.Builder().cid("login").sid(SID_AUTH).data(data).build()
    }

    @JvmStatic
    fun request(cid: String, data: Any): Request = Request.Builder().cid(cid).sid(SID_MSG).data(data).build()

    /** The frame telling the server the client took the login and is ready for pushes. */
    @JvmStatic
    fun prepareSyncDone(): ByteArray = frame(JsonMsg.create(cid = "sync.done", sid = SID_AUTH, data = JsonObject()))

    /** A JsonMsg as a whole wire frame (length prefix included), the way the pipeline writes it. */
    @JvmStatic
    fun frame(msg: JsonMsg): ByteArray {
        val body = Gson().toJson(msg).toByteArray(Charsets.UTF_8)
        val frameSize = 1 + 4 + body.size
        return ByteBuffer.allocate(4 + frameSize)
            .putInt(frameSize)
            .put(ImMessage.TYPE_JSON)
            .putInt(0)
            .put(body)
            .array()
    }
}
