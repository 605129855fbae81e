/*
 * Rx error handler that logs a failed image share's message.
 */
package com.drarezo.share

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

internal object ShareErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        MLog.e("shareWithImage error:" + t.message)
    }
}
