/*
 * Passes the channel's activation, deactivation and decoded JsonMsg frames on to the
 * ImSocketClient, and closes the channel after logging any pipeline error.
 */
package app.net.message

import com.drarezo.im.ImSocketClient
import com.drarezo.im.JsonMsg
import com.drarezo.im.Logger
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler

/**
 * Last handler of the pipeline: hands the channel's context and its JsonMsgs to the client.
 */
internal class ImClientHandler(private val client: ImSocketClient) : SimpleChannelInboundHandler<JsonMsg>() {

    /**
     * Covers a handler added to a channel that is already active, where channelActive will not
     * fire again for it.
     */
    override fun handlerAdded(ctx: ChannelHandlerContext) {
        if (ctx.channel().isActive) client.onActive(ctx)
    }

    override fun channelActive(ctx: ChannelHandlerContext) {
        client.onActive(ctx)
        super.channelActive(ctx)
    }

    override fun channelInactive(ctx: ChannelHandlerContext) {
        client.onInactive()
        super.channelInactive(ctx)
    }

    override fun channelRead0(ctx: ChannelHandlerContext, msg: JsonMsg) {
        client.onMessage(msg)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
        Logger.e("im channel error", cause)
        ctx.close()
    }
}
