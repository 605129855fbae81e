/*
 * Reacts to a map property change by logging it and, when the map carries both toast_content and
 * toast_duration, showing a WmToast with that text on the application context.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ApplicationToastHandler(private val model: StatefulViewModel) : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        val app = AppGlobals.application
        LoggerHolder.log(7, LogTag.DEFAULT.name, "${app::class.java.simpleName}: newValue = $newValue visible = ${model.visible()}, vm = $this", null, "unknown_file", "unknown_method", 0)
        // If either key is missing, nothing is shown and only the log line above runs.
        if (newValue.has("toast_content") &&
            newValue.has("toast_duration")) {
            val content = newValue.getString("toast_content")
            val duration = newValue.getInt("toast_duration")
            // The raw integer duration goes through WmToast.toDurationType rather than straight
            // into makeText.
            WmToast.makeText(
                AppGlobals.application,
                content,
                WmToast.toDurationType(duration)
            ).show()
        }
    }
}
