package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * A sheet its content can ask to close.
 */
interface IDismissCallback {
    fun setDismiss()
}
