/*
 * Forwards log calls to one shared Logger that setLogger installs. Until one is set, every call is
 * silently dropped.
 */
package com.tencent.scanlib

class Log {
    companion object {
        /**
         * A single global sink, replaced by each setLogger call.
         */
        var sLogger: Logger? = null

        fun setLogger(logger: Logger) {
            sLogger = logger
        }

        /**
         * throwable is null by default, and the level methods pass it on unchanged.
         */
        fun d(tag: String, content: String, throwable: Throwable? = null) {
            sLogger?.d(tag, content, throwable)
        }

        fun i(tag: String, content: String, throwable: Throwable? = null) {
            sLogger?.i(tag, content, throwable)
        }

        fun w(tag: String, content: String, throwable: Throwable? = null) {
            sLogger?.w(tag, content, throwable)
        }

        fun e(tag: String, content: String, throwable: Throwable? = null) {
            sLogger?.e(tag, content, throwable)
        }
    }
}
