/*
 * An RxJava error consumer that logs each throwable through MLog.
 */
package com.drarezo.web

import com.drarezo.log.MLog

import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.e(t)
    }
}
