package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Told by PIPController when the meeting screen enters or leaves picture-in-picture.
 */
interface PIPModeCallback {
    fun onPIPModeChanged(isInPIPMode: Boolean)
}
