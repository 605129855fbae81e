package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Lets the meeting info view close the sheet or dialog that hosts it.
 */
interface DismissProvider {
    fun onDismiss()
}
