package com.tencent.wemeet.tmsdk.callback

/**
 * Receives results for InMeetingService calls. Every parameter is non-null, and the info and
 * invite payloads are passed through as raw strings.
 */
interface InMeetingCallback {
    /**
     * leave meeting callback
     * @param type the reason of leaving meeting.
     * @param code 0 : operation success ; else : operation fail. see {@link TMErrorCode}
     * @param msg the result of leaving meeting .result string
     * @param meetingCode code of the meeting being left
     */
    fun onLeaveMeeting(type: Int, code: Int, msg: String, meetingCode: String)

    /**
     * meeting info callback
     * @param meetingInfo
     * @param retInfo
     */
    fun onShowMeetingInfo(meetingInfo: String, retInfo: String)

    /**
     * invite meeting callback
     * @param inviteInfo
     * @param retInfo
     */
    fun onInviteMeeting(inviteInfo: String, retInfo: String)
}
