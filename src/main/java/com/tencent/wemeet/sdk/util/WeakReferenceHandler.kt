package com.tencent.wemeet.sdk.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * A Handler that holds its callback weakly: once the callback's owner is gone, messages are dropped.
 */
class WeakReferenceHandler(looper: Looper, callback: Handler.Callback) : Handler(looper) {

    private val callbackRef = WeakReference(callback)

    override fun handleMessage(msg: Message) {
        callbackRef.get()?.handleMessage(msg)
    }
}
