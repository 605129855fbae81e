/*
 * Shows a toast described by a parameter map. If bit 1 is set in flags, a SystemToast is built on
 * the application context; otherwise a WmToast with an icon is built on the current top activity.
 * For example, flags 3 gives a SystemToast and flags 2 gives a WmToast.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.uikit.toast.SystemToast
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object RemoteToastHandler : (Map<Any, Any?>) -> Unit {
    //根据flags, icon, content, duration指定WmToast或SystemToast弹窗，可能为null
    override fun invoke(params: Map<Any, Any?>) {
        // Numbers arrive as Long and are narrowed to Int, and a missing key or a value of another
        // type makes the cast throw.
        val flags = (params["flags"] as Long).toInt()
        val content = params["content"] as String
        val duration = (params["duration"] as Long).toInt()
        val durationType = WmToast.toDurationType(duration)
        val toast =
            if (flags and 1 != 0) {
                SystemToast.makeText(
                    AppGlobals.application,
                    content,
                    durationType
                )
            } else {
                val icon = (params["icon"] as Long).toInt()
                // With no top activity there is nothing to attach the WmToast to, so the toast is
                // null and only a log line is written.
                AppGlobals.topActivity?.let { activity ->
                    WmToast.makeText(activity, icon, content, durationType)
                }
            }
        toast?.show() ?: LoggerHolder.log(6, LogTag.DEFAULT.name, "toast is null : $content", null, "unknown_file", "unknown_method", 0)
    }
}
