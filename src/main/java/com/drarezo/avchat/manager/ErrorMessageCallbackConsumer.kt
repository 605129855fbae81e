/*
 * Passes an error's message to the callback, or an empty string when the throwable has no message.
 */
package com.drarezo.avchat.manager

import io.reactivex.functions.Consumer

class ErrorMessageCallbackConsumer(private val callback: (String) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        handleError(t)
    }

    private fun handleError(t: Throwable) {
        callback(t.message ?: "")
    }

}
