/*
 * Netty inbound handler that answers each message of type 102 with a fixed reply of type 103,
 * written and flushed on the same channel.
 */
package app.net.message

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler

internal class PingHandler : SimpleChannelInboundHandler<ImMessage>() {
    /**
     * Messages of other types are not accepted here and continue to the next inbound handler.
     */
    override fun acceptInboundMessage(msg: Any?): Boolean {
        return msg is ImMessage && msg.type == 102.toByte()
    }

    override fun channelRead0(ctx: ChannelHandlerContext, msg: ImMessage) {
        val pong = ImMessage(
            type = 103.toByte(),
            length = byteArrayOf(0, 0, 0, 1),
            cmd = byteArrayOf(42),
            body = byteArrayOf(0x9f.toByte(), 0x3e)
        )
        ctx.writeAndFlush(pong)
    }
}
