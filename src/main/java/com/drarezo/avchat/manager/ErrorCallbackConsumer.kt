/*
 * RxJava error consumer that forwards the throwable's message to onMessage and does nothing when
 * the message is null.
 */
package com.drarezo.avchat.manager

import io.reactivex.functions.Consumer

class ErrorCallbackConsumer(
    private val onMessage: (String) -> Unit
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.message?.let {
            onMessage(it)
        }
    }
}
