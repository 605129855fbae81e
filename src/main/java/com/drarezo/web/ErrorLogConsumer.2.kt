package com.drarezo.web

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

class ErrorLogConsumer private constructor() : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        MLog.e(throwable)
    }

    companion object {
        internal val instance = ErrorLogConsumer()
    }
}
