/*
 * Describes one outgoing call: a JsonMsg plus a retry count and a call timeout in milliseconds.
 * The nested Builder collects fields one by one, and build() fills gaps with a fresh sq from
 * SdkConfig, 2 retries and a 30000 ms timeout. It then creates the JsonMsg through JsonMsg.create
 * and copies in the trace fields. cid and sid have no default, so both must be set before build().
 */
package com.drarezo.im

import androidx.annotation.Keep
import app.net.message.SdkConfig
import java.util.concurrent.TimeUnit

@Keep
class Request(val msg: JsonMsg, val retryCount: Int, val callTimeout: Int) {

    companion object {
        const val DEFAULT_RETRY_COUNT = 2
        /**
         * 30 seconds expressed in milliseconds, the same unit that callTimeout(timeout, unit)
         * stores.
         */
        const val DEFAULT_CALL_TIMEOUT = 30*1000
    }

    override fun toString(): String {
        return "Request{msg=${msg.toString()}}, retryCount=$retryCount, callTimeout=$callTimeout}"
    }

    @Keep
    class Builder {
        /**
         * Null means unset, and build() then substitutes a default.
         */
        private var sq: Int? = null

        fun sq(sq: Int): Builder {
            this.sq = sq
            return this
        }

        private var cid: String? = null
        fun cid(cid: String): Builder {
            this.cid = cid
            return this
        }

        private var sid: String? = null
        fun sid(sid: String): Builder {
            this.sid = sid
            return this
        }

        private var data: Any? = null
        fun data(data: Any): Builder {
            this.data = data
            return this
        }

        private var traceId: String? = null
        fun traceId(traceId: String): Builder {
            this.traceId = traceId
            return this
        }

        private var tracePath: String? = null
        fun tracePath(tracePath: String): Builder {
            this.tracePath = tracePath
            return this
        }

        private var retryCount: Int? = null
        fun retry(count: Int): Builder {
            this.retryCount = count
            return this
        }

        private var callTimeout: Int? = null

        // Converts to milliseconds; the result has to fit into an Int
        fun callTimeout(timeout: Long, unit: TimeUnit): Builder {
            // For example, 500 MICROSECONDS converts to 0 ms and is rejected as too small, while a
            // timeout of 0 in any unit is still accepted.
            require(timeout >= 0) { "timeout" + " < 0" }
            val ms = unit.toMillis(timeout)
            require(ms <= java.lang.Integer.MAX_VALUE) { "timeout" + " too large." }
            require(!(ms == 0L && timeout > 0)) { "timeout" + " too small." }
            callTimeout = ms.toInt()
            return this
        }

        fun build(): Request {
            val sq = this.sq ?: SdkConfig.nextSq()
            // Throws NullPointerException when cid or sid were never set; data may stay null, and
            // Gson then turns it into a JSON null tree.
            val msg = JsonMsg.create(sq, cid!!, sid!!, data)
            // The trace fields are assigned after construction because create() takes no trace
            // arguments.
            msg.apply {
                this.traceId = this@Builder.traceId
                this.tracePath = this@Builder.tracePath
            }
            return Request(
                msg,
                this.retryCount ?: DEFAULT_RETRY_COUNT,
                this.callTimeout ?: DEFAULT_CALL_TIMEOUT
            )
        }

    }
}
