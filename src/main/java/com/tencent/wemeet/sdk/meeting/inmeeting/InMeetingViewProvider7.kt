/*
 * Wraps one fixed value so that each provide call returns it unchanged.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.provider.Provider

internal class InMeetingViewProvider7(val value: Any?) : Provider<Any?> {
    override fun provide(): Any? = value
}
