/*
 * Logs every Throwable it receives through MLog and does nothing else.
 */
package com.drarezo.lenovo.utils

import com.drarezo.log.MLog
import io.reactivex.functions.Consumer

object UploadTaskErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        MLog.e(e)
    }
}
