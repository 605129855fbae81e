package com.tencent.wemeet.sdk.meeting.aftermeeting

/**
 * Told by the feedback bottom sheets when they are dismissed (swiped hidden or cancelled) and when
 * back is pressed on them.
 */
interface OnBottomSheetDialogDismiss {
    fun onDismissInvoked()

    fun onBackPressed()
}
