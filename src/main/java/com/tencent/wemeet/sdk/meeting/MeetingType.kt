/*
 * Integer codes for meeting types; a meeting's type is compared against these values.
 */
package com.tencent.wemeet.sdk.meeting

object MeetingType {
    const val MEETING_TYPE_NORMAL = 0

    /**
     * 周期性会议
     */
    const val MEETING_TYPE_PERIOD = 1

    /**
     * 微信会议
     */
    const val MEETING_TYPE_WECHAT = 2
}
