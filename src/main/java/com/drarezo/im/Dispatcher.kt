package com.drarezo.im

import app.net.message.RealCall

/**
 * Keeps the calls of one ImSocketClient: queued until a channel is there, then running until the
 * message with the same sq comes back, the call fails, or it is cancelled.
 */
class Dispatcher internal constructor(private val client: ImSocketClient) {

    internal val readyCalls = ArrayDeque<RealCall>()

    private val runningCalls = LinkedHashMap<Int, RealCall>()

    /**
     * Sends every queued call on the current channel; without a channel each one fails with
     * ImConnectException.
     */
    internal fun promoteReadyCalls() {
        val toSend = ArrayList<RealCall>()
        synchronized(this) {
            while (readyCalls.isNotEmpty()) {
                val call = readyCalls.removeFirst()
                if (call.isCanceled()) continue
                runningCalls[call.sq()] = call
                toSend.add(call)
            }
        }
        val ctx = client.channelContext()
        toSend.forEach { it.send(ctx) }
    }

    /**
     * Ends the running call with this sq. Returns false when no call waits for it (a push).
     */
    internal fun deliverResponse(sq: Int, response: Response?, e: Throwable?): Boolean {
        val call = synchronized(this) { runningCalls.remove(sq) } ?: return false
        call.deliverResult(response, e)
        return true
    }

    internal fun finishWithError(call: Call, throwable: Throwable) {
        val realCall = synchronized(this) {
            val removed = runningCalls.remove(call.sq())
            val queued = readyCalls.firstOrNull { it.sq() == call.sq() }
            if (queued != null) readyCalls.remove(queued)
            removed ?: queued
        } ?: return
        realCall.deliverResult(null, throwable)
    }

    /**
     * A message from the server: the answer of a running call, or null when none waits for it.
     */
    internal fun onMessage(msg: JsonMsg): Boolean {
        val call = synchronized(this) { runningCalls[msg.sq] } ?: return false
        val response = Response.Builder().request(call.request()).msg(msg).build()
        return deliverResponse(msg.sq, response, null)
    }

    /** The channel closed: every running call fails. */
    internal fun onDisconnected() {
        val calls = synchronized(this) {
            val list = ArrayList(runningCalls.values)
            runningCalls.clear()
            list
        }
        calls.forEach { it.deliverResult(null, ImConnectException("im channel closed")) }
    }

    @Synchronized
    fun runningCallsCount(): Int = runningCalls.size
}
