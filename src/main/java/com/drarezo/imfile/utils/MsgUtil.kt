package com.drarezo.imfile.utils

import com.google.protobuf.Message
import com.google.protobuf.Struct
import com.drarezo.imfile.type.FileCmdType
import java.io.IOException
import java.nio.ByteBuffer

/**
 * The file channel's frames: the sequence number and the command (two big-endian ints), then the
 * protobuf body. A reply carries the request's sequence number and command, its body is a Struct
 * with "code" (0 is success) and "msg".
 */
object MsgUtil {
    @JvmStatic
    fun assembleFileRequestBytes(sq: Int, type: FileCmdType, message: Message.Builder): ByteArray {
        val body = message.build().toByteArray()
        return ByteBuffer.allocate(8 + body.size).putInt(sq).putInt(type.code).put(body).array()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parseFileResponse(bytes: ByteArray, sq: Int): Struct {
        if (bytes.size < 8) throw IOException("short file channel frame")
        val buffer = ByteBuffer.wrap(bytes)
        if (buffer.int != sq) throw IOException("file channel reply out of order")
        buffer.int
        val reply = Struct.parseFrom(ByteBuffer.wrap(bytes, 8, bytes.size - 8))
        val code = reply.fieldsMap["code"]?.numberValue ?: 0.0
        if (code != 0.0) throw IOException("file channel error ${code.toInt()}: ${reply.fieldsMap["msg"]?.stringValue}")
        return reply
    }
}
