/*
 * Sends one file-server command per call as a blocking HTTP POST and returns the reply's fields.
 * The given fields are packed into a protobuf Struct and wrapped in a FileRequest numbered from a
 * counter that all channels share. The request's bytes are posted, and the reply bytes, with that
 * number, go to MsgUtil.parseFileResponse.
 */
package app.imfile

import app.imfile.request.FileRequest
import com.drarezo.imfile.type.FileCmdType
import com.drarezo.imfile.utils.MsgUtil
import com.drarezo.util.BuildConfigHelper
import com.google.protobuf.Struct
import com.google.protobuf.Value
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * The IM file channel: each FileRequest frame goes to the file server ("im_file_host", else the
 * gateway) under "imfile/v<version>" and the reply frame comes back.
 */
class FileChannel(private val version: Int) {
    private val client = OkHttpClient()

    @Throws(IOException::class)
    fun call(type: FileCmdType, fields: Map<String, Any>): Struct {
        val body = Struct.newBuilder()
        // Numbers become number values as doubles, so a Long above 2^53 loses precision; anything
        // else is stored as its toString, e.g. true as "true".
        fields.forEach { (k, v) ->
            body.putFields(k, if (v is Number) Value.newBuilder().setNumberValue(v.toDouble()).build()
            else Value.newBuilder().setStringValue(v.toString()).build())
        }
        val request = FileRequest(SQ.incrementAndGet(), type, body)
        val url = BuildConfigHelper.string("im_file_host", BuildConfigHelper.baseHost()).trimEnd('/') + "/imfile/v$version"
        val http = Request.Builder().url(url)
            .post(RequestBody.create(MediaType.parse("application/x-protobuf"), request.toBytes())).build()
        client.newCall(http).execute().use { response ->
            val bytes = response.body()?.bytes()
            // A non-2xx status or a missing body becomes an IOException with the status code; use
            // closes the response either way.
            if (!response.isSuccessful || bytes == null) throw IOException("file channel: HTTP ${response.code()}")
            return MsgUtil.parseFileResponse(bytes, request.sq)
        }
    }

    companion object {
        /**
         * incrementAndGet makes the first number 1.
         */
        private val SQ = AtomicInteger()
    }
}
