/*
 * Connects in-meeting controls to the module runtime's service 2: leaving or ending a meeting, and
 * switching the invite and meeting-info callbacks on or off. The init block binds action ids 1 to
 * 3 to these methods, obtains the service and subscribes to its events 0, 1 and 2. Those events
 * are relayed as callbacks 1, 2 and 3 with a Bundle of result fields. A null service makes every
 * call do nothing and leaves the events unsubscribed.
 */
package com.tencent.wemeet.tmsdk.impl

import android.os.Bundle
import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.api.InMeetingService
import com.tencent.wemeet.tmsdk.callback.InMeetingCallback
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
import com.tencent.wemeet.tmsdk.util.put

class InMeetingServiceImpl : ServiceImpl(4), InMeetingService {

    @JvmField
    var inMeetingService: Service? = null

    init {
        registerActionFunc(1, ::leaveMeeting)
        registerActionFunc(2, ::enableInviteCallback)
        registerActionFunc(3, ::enableMeetingInfoCallback)

        inMeetingService = TmSdkModuleRuntime.getService(2)
        // meeting_code falls back to an empty string when absent, so receivers always find the key
        // next to type.
        inMeetingService?.subscribe(0) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "logout result:$it", null, "unknown_file", "unknown_method", 0)
            val result = Bundle()
            result.put("type", it.getInt("type"))
            if (it.has("meeting_code")) {
                result.put("meeting_code", it.getString("meeting_code"))
            } else {
                result.putString("meeting_code", "")
            }
            callback(1, it.getInt("code"), it.getString("msg"), result)
        }
        // Events 1 and 2 forward only code and the info string; msg is always passed as an empty
        // string.
        inMeetingService?.subscribe(1) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "share result:$it", null, "unknown_file", "unknown_method", 0)
            val result = Bundle()
            result.put("info", it.getString("info"))
            callback(2, it.getInt("code"), "", result)
        }
        inMeetingService?.subscribe(2) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "meeting info result:$it", null, "unknown_file", "unknown_method", 0)
            val result = Bundle()
            result.put("info", it.getString("info"))
            callback(3, it.getInt("code"), "", result)
        }
    }

    override fun enableInviteCallback(enable: Boolean, show: Boolean) {
        // The invite and meeting-info toggles both use service method 1 and differ only in type: 1
        // for invite, 2 for meeting info.
        val param = Variant.ofMap(
            mapOf(
                "enable" to enable,
                "show" to show,
                "type" to 1
            )
        )

        inMeetingService?.call(1, param.variant)
    }

    override fun enableMeetingInfoCallback(enable: Boolean, show: Boolean) {
        val param = Variant.ofMap(
            mapOf(
                "enable" to enable,
                "show" to show,
                "type" to 2
            )
        )

        inMeetingService?.call(1, param.variant)
    }

    override fun leaveMeeting(endMeeting: Boolean) {
        inMeetingService?.call(0, Variant.ofMap(mapOf("end_meeting" to endMeeting)).variant)
    }

    override fun removeCallback() {}

    override fun setCallback(callback: InMeetingCallback?) {}
}
