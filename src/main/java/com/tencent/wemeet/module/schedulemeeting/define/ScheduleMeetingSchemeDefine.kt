/*
 * Holds the page scheme string for the schedule meeting init page.
 */
package com.tencent.wemeet.module.schedulemeeting.define

object ScheduleMeetingSchemeDefine {
    const val SCHEME_SCHEDULE_MEETING_INIT = "wemeet://page/schedule_meeting/init"
}
