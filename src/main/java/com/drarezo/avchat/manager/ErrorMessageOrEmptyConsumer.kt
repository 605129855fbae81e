/*
 * Passes an error's message to the callback, or an empty string when the throwable or its message
 * is null.
 */
package com.drarezo.avchat.manager

import io.reactivex.functions.Consumer

class ErrorMessageOrEmptyConsumer(private val onError: (String) -> Unit) : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        onError.invoke(it?.message ?: "")
    }
}
