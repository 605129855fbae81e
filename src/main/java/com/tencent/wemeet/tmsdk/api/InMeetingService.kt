/*
 * Declares in-meeting controls: leaving or ending a meeting, toggling invite and meeting-info
 * callbacks, and registering or removing an optional InMeetingCallback.
 */
package com.tencent.wemeet.tmsdk.api

import com.tencent.wemeet.tmsdk.callback.InMeetingCallback

interface InMeetingService {
    fun setCallback(callback: InMeetingCallback?)
    fun leaveMeeting(endMeeting: Boolean)
    fun enableInviteCallback(enable: Boolean, show: Boolean)
    fun enableMeetingInfoCallback(enable: Boolean, show: Boolean)
    fun removeCallback()
}
