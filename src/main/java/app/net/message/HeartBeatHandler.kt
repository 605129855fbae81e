package app.net.message

import com.drarezo.im.ImSocketClient
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter

/**
 * Sits before PingHandler: tells the client each server ping (its heartbeat) and passes the frame
 * on to be answered.
 */
internal class HeartBeatHandler(private val client: ImSocketClient) : ChannelInboundHandlerAdapter() {
    override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
        if (msg is ImMessage && msg.type == ImMessage.TYPE_PING) {
            client.onPing()
        }
        ctx.fireChannelRead(msg)
    }
}
