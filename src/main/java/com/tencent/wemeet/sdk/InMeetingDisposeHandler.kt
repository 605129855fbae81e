/*
 * Tears down the in-meeting foreground service and its floating and record windows when a boolean
 * property becomes true; a false value is only logged.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingForegroundService
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class InMeetingDisposeHandler : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "kDisposeInMeetingView ${newValue.asBoolean()}", null, "unknown_file", "unknown_method", 0)
        // Only the new value decides; the old value is ignored, so a second true value calls all
        // three stop methods again.
        if (newValue.asBoolean()) {
            InMeetingForegroundService.stop()
            InMeetingForegroundService.stopFloatingWindow()
            InMeetingForegroundService.stopRecordWindow()
        }
    }
}
