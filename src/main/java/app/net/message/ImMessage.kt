package app.net.message

/**
 * One frame of the IM channel: type (1 JSON message, 102 ping, 103 pong), the 4-byte big-endian
 * length of cmd, cmd, then the body. On the wire the frame is preceded by its own 4-byte length.
 */
class ImMessage(
    val type: Byte,
    val length: ByteArray,
    val cmd: ByteArray,
    val body: ByteArray
) {
    override fun toString(): String = "ImMessage{type=$type, cmd=${cmd.size}B, body=${body.size}B}"

    companion object {
        const val TYPE_JSON: Byte = 1
        const val TYPE_PING: Byte = 102
        const val TYPE_PONG: Byte = 103

        @JvmStatic
        fun lengthOf(size: Int): ByteArray = byteArrayOf(
            (size ushr 24).toByte(), (size ushr 16).toByte(), (size ushr 8).toByte(), size.toByte()
        )

        @JvmStatic
        fun json(body: ByteArray): ImMessage = ImMessage(TYPE_JSON, lengthOf(0), ByteArray(0), body)
    }
}
