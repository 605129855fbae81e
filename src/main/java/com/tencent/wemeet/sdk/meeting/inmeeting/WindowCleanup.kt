package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Closes every panel, sheet and popup over the meeting except the meeting screen itself (before
 * switching rooms).
 */
interface WindowCleanup {
    fun clearWindowsExceptInMeeting()
}
