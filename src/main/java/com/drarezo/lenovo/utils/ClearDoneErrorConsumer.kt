/*
 * Logs any error from the clear-done stream through MLog and does nothing else.
 */
package com.drarezo.lenovo.utils

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

object ClearDoneErrorConsumer :Consumer<Throwable>{
    override fun accept(it: Throwable?) {
        MLog.e(it)
    }
}
