package app.events.push.log

import com.drarezo.log.MLog

/**
 * Vendor push logging through the app log, one shared INSTANCE.
 */
class PushLogger private constructor() {
    fun i(tag: String, msg: String) = MLog.i(tag, msg)

    fun e(tag: String, msg: String) = MLog.e(tag, msg)

    companion object {
        @JvmField
        val INSTANCE = PushLogger()
    }
}
