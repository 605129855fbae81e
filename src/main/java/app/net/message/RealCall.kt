/*
 * Follows one request sent over the IM socket from submission to result. enqueue and execute both
 * record a callback, add the call to the dispatcher's readyCalls and ask the dispatcher to promote
 * ready calls; execute then blocks until the callback fires. send writes the request and schedules
 * an optional timeout. Write failures, timeouts and cancel all report through finishWithError, and
 * deliverResult passes the outcome to the callback.
 */
package app.net.message

import com.drarezo.im.Call
import com.drarezo.im.Callback
import com.drarezo.im.ImCallTimeoutException
import com.drarezo.im.ImCancelException
import com.drarezo.im.ImConnectException
import com.drarezo.im.ImSocketClient
import com.drarezo.im.Request
import com.drarezo.im.Response

import io.netty.channel.ChannelFuture
import io.netty.channel.ChannelHandlerContext

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

internal class RealCall(
    private val client: ImSocketClient,
    private val request: Request
) : Call {

    private var executed: Boolean = false

    @Volatile
    private var canceled: Boolean = false

    private var writeFuture: ChannelFuture? = null
    private var callback: Callback? = null
    private var timeoutFuture: Future<*>? = null

    /**
     * Set by ignoreResponse. When it is true, a successful write is itself treated as the answer.
     */
    private var responseIgnored: Boolean = false

    private fun onWriteComplete(future: io.netty.util.concurrent.Future<*>) {
        if (!future.isSuccess) {
            handleWriteError(future)
            return
        }

        // No reply is awaited: answer with the request itself once it has been written
        if (responseIgnored) {
            val response = Response.Builder()
                .request(request)
                .msg(request.msg)
                .build()

            client.dispatcher().deliverResponse(sq(), response, null)
        }
    }

    private fun handleWriteError(future: io.netty.util.concurrent.Future<*>) {
        // A cancelled write is reported as ImCancelException, and any other failure passes on the
        // future's own cause.
        client.dispatcher().finishWithError(
            call = this, throwable =
            if (future.isCancelled) ImCancelException()
            else future.cause()
        )
    }

    override fun clone(): Call {
        return RealCall(client, request)
    }

    override fun enqueue(callback: Callback) {
        synchronized(this) {
            executed = true
            this.callback = callback
        }

        client.dispatcher().apply {
            // Inside apply, this is the dispatcher, so the add is locked on the dispatcher rather
            // than on the call.
            synchronized(this) {
                readyCalls.add(this@RealCall)
            }
            promoteReadyCalls()
        }
    }

    override fun execute(): Response {
        val countDownLatch = CountDownLatch(1)
        var responseRef: Response? = null
        var error: Throwable? = null
        val callback = object : Callback {
            override fun onFailure(call: Call, throwable: Throwable) {
                error = throwable
                countDownLatch.countDown()
            }

            override fun onResponse(call: Call, response: Response) {
                responseRef = response
                countDownLatch.countDown()
            }
        }
        synchronized(this) {
            executed = true
            this.callback = callback
        }

        client.dispatcher().apply {
            synchronized(this) {
                readyCalls.add(this@RealCall)
            }
            promoteReadyCalls()
        }

        // Waits, with no time limit of its own, until the callback's onResponse or onFailure
        // counts the latch down.
        countDownLatch.await()

        error?.run {
            throw this
        }

        return responseRef!!
    }

    override fun cancel() {
        // The flag is set before the dispatcher is told, so isCanceled already reads true during
        // finishWithError. The pending timeout and write are cancelled after that.
        canceled = true
        client.dispatcher().finishWithError(this, ImCancelException())
        timeoutFuture?.cancel(true)
        writeFuture?.cancel(true)
        writeFuture = null
    }

    fun send(ctx: ChannelHandlerContext?) {
        // Without a channel context the call fails at once with ImConnectException, and nothing is
        // written.
        if (ctx == null) {
            client.dispatcher().finishWithError(call = this, throwable = ImConnectException())
            return
        }

        // callTimeout is in milliseconds, and any value at or below zero means no timeout. For
        // 3000, onTimeout runs on the channel's executor three seconds after send unless cancel
        // stops it first.
        if (request.callTimeout > 0) {
            timeoutFuture = ctx.executor().schedule(
                { onTimeout() },
                request.callTimeout.toLong(),
                TimeUnit.MILLISECONDS
            )
        }

        writeFuture = ctx.writeAndFlush(request)
            ?.addListener { onWriteComplete(it) }
    }

    override fun equals(other: Any?): Boolean {
        // Any Call with the same sq counts as equal, so two calls that share a sequence number
        // collide in hashed collections.
        return other is Call && other.sq() == sq()
    }

    override fun hashCode(): Int {
        return sq()
    }

    override fun ignoreResponse() {
        responseIgnored = true
    }

    override fun isCanceled(): Boolean {
        return canceled
    }

    @Synchronized
    override fun isExecuted(): Boolean {
        return executed
    }

    override fun request(): Request {
        return request
    }

    override fun sq(): Int {
        return request.msg.sq
    }

    private fun onTimeout() {
        client.dispatcher().finishWithError(this, ImCallTimeoutException())
    }

    fun deliverResult(response: Response?, e: Throwable?) {
        // An exception thrown by onResponse is handed to onFailure of the same callback. With no
        // response, e must be non-null.
        if (response != null) {
            try {
                callback?.onResponse(this, response)
            } catch (t: Throwable) {
                callback?.onFailure(this, t)
            }
        } else {
            callback?.onFailure(this, e!!)
        }
    }

    companion object
}
