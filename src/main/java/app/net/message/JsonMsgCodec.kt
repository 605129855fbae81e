package app.net.message

import com.drarezo.im.JsonMsg
import com.drarezo.im.Logger
import com.google.gson.Gson
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.MessageToMessageCodec

/**
 * JSON frames (type 1) to JsonMsg and JsonMsg to JSON frames. Frames of other types that reach
 * it (pings are answered before) are dropped.
 */
internal class JsonMsgCodec : MessageToMessageCodec<ImMessage, JsonMsg>() {

    private val gson = Gson()

    override fun encode(ctx: ChannelHandlerContext, msg: JsonMsg, out: MutableList<Any>) {
        out.add(ImMessage.json(gson.toJson(msg).toByteArray(Charsets.UTF_8)))
    }

    override fun decode(ctx: ChannelHandlerContext, msg: ImMessage, out: MutableList<Any>) {
        if (msg.type != ImMessage.TYPE_JSON) {
            Logger.w("drop frame $msg")
            return
        }
        out.add(gson.fromJson(String(msg.body, Charsets.UTF_8), JsonMsg::class.java))
    }
}
