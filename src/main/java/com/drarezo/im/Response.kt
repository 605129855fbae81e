/*
 * Pairs a Request with the JsonMsg received for it, and counts as successful when that message
 * carries no err. Its Builder needs both request and msg before build(), which otherwise throws
 * NullPointerException.
 */
package com.drarezo.im

import androidx.annotation.Keep

@Keep
class Response internal constructor(
    val request: Request,
    val msg: JsonMsg
) {

    fun isSuccessful():Boolean {
        return msg.err == null
    }

    override fun toString(): String {
        return "Response{msg=${msg.toString()}}"
    }

    @Keep
    class Builder {
        private var request: Request? = null
        fun request(request: Request): Builder {
            this.request = request
            return this
        }
        private var msg: JsonMsg? = null
        fun msg(msg: JsonMsg): Builder {
            this.msg = msg
            return this
        }
        fun build(): Response {
            return Response(request!!, msg!!)
        }
    }
}
