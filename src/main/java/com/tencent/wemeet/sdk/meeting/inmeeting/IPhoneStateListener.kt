package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Told of the phone's call state (idle, ringing, off hook) while the meeting screen is open.
 */
interface IPhoneStateListener {
    fun onCallStateChanged(state: Int, phoneNumber: String?)
}
