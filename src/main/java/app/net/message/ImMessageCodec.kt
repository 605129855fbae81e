/*
 * Writes each ImMessage as a 4-byte total length followed by the type byte, the 4-byte cmd length,
 * the cmd and the body. Reading takes the same fields back in that order, starting after the
 * length.
 */
package app.net.message

import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.ByteToMessageCodec

/**
 * Frames (their length prefix already stripped by LengthFieldBasedFrameDecoder) to ImMessage, and
 * ImMessage back to length-prefixed frames.
 */
internal class ImMessageCodec : ByteToMessageCodec<ImMessage>() {

    override fun encode(ctx: ChannelHandlerContext, msg: ImMessage, out: ByteBuf) {
        // The prefix counts the type (1), the cmd length (4), the cmd and the body: a 3-byte cmd
        // and a 10-byte body give 18.
        out.writeInt(1 + 4 + msg.cmd.size + msg.body.size)
        out.writeByte(msg.type.toInt())
        out.writeInt(msg.cmd.size)
        out.writeBytes(msg.cmd)
        out.writeBytes(msg.body)
    }

    override fun decode(ctx: ChannelHandlerContext, buf: ByteBuf, out: MutableList<Any>) {
        val type = buf.readByte()
        val length = ByteArray(4)
        buf.readBytes(length)
        // Big-endian; masking each byte with 0xff keeps a high byte from sign-extending into the
        // int.
        val cmdSize = ((length[0].toInt() and 0xff) shl 24) or ((length[1].toInt() and 0xff) shl 16) or
                ((length[2].toInt() and 0xff) shl 8) or (length[3].toInt() and 0xff)
        val cmd = ByteArray(cmdSize)
        buf.readBytes(cmd)
        // Everything after the cmd is taken as the body, so each buffer must hold exactly one
        // frame.
        val body = ByteArray(buf.readableBytes())
        buf.readBytes(body)
        out.add(ImMessage(type, length, cmd, body))
    }
}
