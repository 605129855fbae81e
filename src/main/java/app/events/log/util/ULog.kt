package app.events.log.util

import com.drarezo.log.MLog

/**
 * Push logging through the app log.
 */
object ULog {
    @JvmStatic
    fun i(tag: String, msg: String) = MLog.i(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String, tr: Throwable) = MLog.e(tag, msg, tr)
}
