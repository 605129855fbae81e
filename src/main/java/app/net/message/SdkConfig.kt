package app.net.message

import java.util.concurrent.atomic.AtomicInteger

/**
 * Sequence numbers of the client's messages. They stay positive; the server numbers its own
 * pushes below zero, so a push never answers a call.
 */
object SdkConfig {
    private val sq = AtomicInteger(0)

    @JvmStatic
    fun nextSq(): Int = sq.updateAndGet { if (it == Int.MAX_VALUE) 1 else it + 1 }
}
