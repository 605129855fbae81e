/*
 * Logs the end of the picture save; the throwable is ignored, so success and failure log the same
 * line.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object SaveImgCompletionLogger : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "save pic process over", null, "unknown_file", "unknown_method", 0)
    }
}
