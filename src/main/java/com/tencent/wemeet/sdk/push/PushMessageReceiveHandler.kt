/*
 * Turns a shown notification's uri into PushParams through parsePushParam and logs the result. A
 * null or empty uri returns null at once, without parsing or logging.
 */
package com.tencent.wemeet.sdk.push

import android.content.Context
import android.net.Uri
import com.tencent.wemeet.sdk.push.handler.IMessageReceiveHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/** Reads a shown notification's parameters from its uri; a notification without (valid) ones gives null. */
object PushMessageReceiveHandler : IMessageReceiveHandler {
    override fun onNotificationShowedResult(context: Context, uriString: String?, xgPushShowedResult: Any?): PushParams? {
        if (uriString.isNullOrEmpty()) return null
        var params: PushParams? = null
        // parsePushParam answers through a callback; if it never calls back, params stays null and
        // the log shows null.
        parsePushParam(Uri.parse(uriString)) { params = it }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "push showed: $params", null, "unknown_file", "unknown_method", 0)
        return params
    }
}
