/*
 * RxJava error consumer that shows the throwable's message as a short toast, with no null check on
 * the message.
 */
package com.drarezo.avchat.manager

import android.content.Context
import com.drarezo.util.ToastUtils
import io.reactivex.functions.Consumer

class ErrorToastConsumer(
    private val context: Context
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtils.showShort(context, t.message)
    }
}
