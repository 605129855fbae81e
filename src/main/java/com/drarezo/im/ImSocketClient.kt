package com.drarezo.im

import app.net.message.HeartBeatHandler
import app.net.message.ImClientHandler
import app.net.message.ImMessageCodec
import app.net.message.JsonMsgCodec
import app.net.message.PingHandler
import app.net.message.RealCall
import app.net.message.RequestEncoder
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.Unpooled
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.LengthFieldBasedFrameDecoder

/**
 * The IM channel: one TCP connection through the Netty pipeline of app.net.message
 * (frames -> ImMessage -> JsonMsg; Request -> JsonMsg -> ImMessage -> frames). Messages that answer
 * no call go to [listener].
 */
class ImSocketClient(
    val host: String,
    val port: Int,
    private val listener: Listener
) {
    interface Listener {
        /** A message the server pushed (no call waits for its sq). */
        fun onPush(msg: JsonMsg)

        fun onClosed(client: ImSocketClient) {}

        /** The server pinged (its heartbeat); the pong is sent by the pipeline. */
        fun onPing() {}
    }

    private val dispatcher = Dispatcher(this)
    private var group: NioEventLoopGroup? = null
    private var channel: Channel? = null

    @Volatile
    internal var handlerContext: ChannelHandlerContext? = null

    fun dispatcher(): Dispatcher = dispatcher

    internal fun channelContext(): ChannelHandlerContext? = handlerContext

    /**
     * Connects and waits for the channel, at most [timeoutMillis]. Throws ImConnectException.
     */
    @Synchronized
    fun connect(timeoutMillis: Int = 10_000) {
        if (isConnected()) return
        this.group?.shutdownGracefully()
        val group = NioEventLoopGroup(1)
        this.group = group
        val future = Bootstrap()
            .group(group)
            .channel(NioSocketChannel::class.java)
            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, timeoutMillis)
            .option(ChannelOption.TCP_NODELAY, true)
            .handler(object : ChannelInitializer<SocketChannel>() {
                override fun initChannel(ch: SocketChannel) {
                    ch.pipeline()
                        .addLast(LengthFieldBasedFrameDecoder(MAX_FRAME, 0, 4, 0, 4))
                        .addLast(ImMessageCodec())
                        .addLast(HeartBeatHandler(this@ImSocketClient))
                        .addLast(PingHandler())
                        .addLast(JsonMsgCodec())
                        .addLast(RequestEncoder())
                        .addLast(ImClientHandler(this@ImSocketClient))
                }
            })
            .connect(host, port)
            .awaitUninterruptibly()
        if (!future.isSuccess) {
            group.shutdownGracefully()
            this.group = null
            throw ImConnectException("connect $host:$port failed: ${future.cause()?.message}")
        }
        channel = future.channel()
        // the client handler is active once the channel is: its context is set by now
        while (handlerContext == null && future.channel().isActive) {
            Thread.sleep(1)
        }
    }

    fun isConnected(): Boolean = channel?.isActive == true

    fun newCall(request: Request): Call = RealCall(this, request)

    /** Writes an already encoded frame (see ImRequest) as it is. */
    fun sendBytes(bytes: ByteArray) {
        val ch = channel ?: throw ImConnectException()
        ch.writeAndFlush(Unpooled.wrappedBuffer(bytes))
    }

    @Synchronized
    fun close() {
        channel?.close()?.awaitUninterruptibly()
        channel = null
        group?.shutdownGracefully()
        group = null
    }

    internal fun onActive(ctx: ChannelHandlerContext) {
        handlerContext = ctx
    }

    internal fun onInactive() {
        handlerContext = null
        dispatcher.onDisconnected()
        listener.onClosed(this)
    }

    internal fun onPing() = listener.onPing()

    internal fun onMessage(msg: JsonMsg) {
        if (!dispatcher.onMessage(msg)) {
            listener.onPush(msg)
        }
    }

    companion object {
        const val MAX_FRAME = 8 * 1024 * 1024
    }
}
