package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * A panel that can take the back press itself.
 */
interface IBackPressHandler {
    /** True when the back press was handled here. */
    fun onBackPressed(): Boolean
}
