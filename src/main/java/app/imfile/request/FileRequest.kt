/*
 * Holds a sequence number, a command type and a protobuf message builder, and turns them into
 * request bytes through MsgUtil.
 */
package app.imfile.request

import com.google.protobuf.Message
import com.drarezo.imfile.type.FileCmdType
import com.drarezo.imfile.utils.MsgUtil

class FileRequest(
    val sq: Int,
    val type: FileCmdType,
    val message: Message.Builder
) {

    fun toBytes(): ByteArray {
        return MsgUtil.assembleFileRequestBytes(sq, type, message)
    }
}
