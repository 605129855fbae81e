package com.tencent.wemeet.sdk.util

import java.io.Closeable
import java.io.IOException

object IOUtil {
    /** Closes [closeable]; a failing close is ignored. */
    fun safelyClose(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
