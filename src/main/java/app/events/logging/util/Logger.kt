package app.events.logging.util

import com.drarezo.log.MLog

/**
 * Push logging through the app log, one shared instance.
 */
class Logger private constructor() {
    fun i(tag: String, msg: String) = MLog.i(tag, msg)

    fun e(tag: String, msg: String) = MLog.e(tag, msg)

    fun e(tag: String, msg: String, tr: Throwable) = MLog.e(tag, msg, tr)

    companion object {
        @JvmStatic
        val instance = Logger()
    }
}
