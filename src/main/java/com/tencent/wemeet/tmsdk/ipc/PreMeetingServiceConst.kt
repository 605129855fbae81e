/*
 * Numbered codes for the pre-meeting service. Action runs from 1 to 9 with no gaps, and Callback
 * runs from 1 to 3. The two sets reuse the same numbers, so a code only has meaning together with
 * its set.
 */
package com.tencent.wemeet.tmsdk.ipc

object PreMeetingServiceConst {
    object Action {
        const val JOIN_MEETING = 1
        const val SHOW_PRE_MEETING_VIEW = 2
        const val SCREEN_CASTING = 3
        const val SET_CALLBACK = 4
        const val SHOW_HISTORY_MEETING = 5
        const val SHOW_MEETING_DETAIL = 6
        const val SHOW_JOIN_MEETING_VIEW = 7
        const val SHOW_SCHEDULE_MEETING_VIEW = 8
        const val SHOW_MEETING_SETTING_VIEW = 9
    }

    object Callback {
        const val JOIN_MEETING_RESULT = 1
        const val SCREEN_CAST_RESULT = 2
        const val ACTION_RESULT = 3
    }
}
