package com.tencent.wemeet.sdk.meeting.inmeeting.view

/**
 * Told when the emoji bubble closes.
 */
interface OnBubbleDismiss {
    fun onBubbleDismiss()
}
