package com.tencent.wemeet.sdk.libraryloader.relinker

/**
 * Entry to ReLinkerInstance: loads native libraries and, when the system can't, extracts them
 * again from the apk.
 */
object ReLinker {

    interface Logger {
        fun log(message: String?)
    }

    @JvmStatic
    fun log(logger: Logger): ReLinkerInstance = ReLinkerInstance().log(logger)

    @JvmStatic
    fun recursively(): ReLinkerInstance = ReLinkerInstance().recursively()
}
