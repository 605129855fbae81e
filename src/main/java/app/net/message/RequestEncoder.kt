/*
 * Outbound Netty encoder that replaces each Request with its msg, so handlers nearer the socket
 * see only the message.
 */
package app.net.message

import com.drarezo.im.Request

import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.MessageToMessageEncoder

internal class RequestEncoder : MessageToMessageEncoder<Request>() {
    override fun encode(ctx: ChannelHandlerContext, request: Request, out: MutableList<Any>) {
        out.add(request.msg)
    }
}
