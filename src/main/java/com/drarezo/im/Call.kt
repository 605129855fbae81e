package com.drarezo.im

/**
 * One request/response exchange over the IM channel, matched by the request's sq.
 */
interface Call : Cloneable {
    public override fun clone(): Call
    fun enqueue(callback: Callback)
    fun execute(): Response
    fun cancel()
    fun ignoreResponse()
    fun isCanceled(): Boolean
    fun isExecuted(): Boolean
    fun request(): Request
    fun sq(): Int
}
