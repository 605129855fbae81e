/*
 * Receives the outcome of Call.enqueue: either a response or a failure.
 */
package com.drarezo.im

interface Callback {
    fun onFailure(call: Call, throwable: Throwable)
    fun onResponse(call: Call, response: Response)
}
