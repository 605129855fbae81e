package com.tencent.wemeet.sdk.appcommon

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Writes a log line that another process (or the host SDK) sent as a map: "level", "content" and
 * optionally "tag", "src", "func", "line".
 */
object LogWriter {

    @JvmStatic
    fun log(map: Variant.Map) {
        LoggerHolder.log(
            if (map.has("level")) map.getInt("level") else 6,
            map.getStringOrNull("tag") ?: LogTag.DEFAULT.name,
            map.getStringOrNull("content"),
            null,
            map.getStringOrNull("src") ?: "unknown_file",
            map.getStringOrNull("func") ?: "unknown_method",
            if (map.has("line")) map.getInt("line") else 0
        )
    }
}
