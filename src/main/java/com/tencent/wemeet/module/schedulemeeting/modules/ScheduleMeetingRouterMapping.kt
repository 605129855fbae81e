/*
 * Maps wemeet page URIs to the activity classes that open them, so the module runtime can resolve
 * a router path to a target screen. A lookup is an exact string match on the full URI.
 */
package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.module.schedulemeeting.activity.AfterScheduledMeetingActivity
import com.tencent.wemeet.module.schedulemeeting.activity.MeetingDetailInfoActivity
import com.tencent.wemeet.module.schedulemeeting.activity.NotificationSettingActivity
import com.tencent.wemeet.module.schedulemeeting.activity.PeriodMeetingListActivity
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleMeetingTypeSelectActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object ScheduleMeetingRouterMapping : RouterMapping() {

    /**
     * A key must match the requested path exactly, including the scheme. A path with a query
     * string, a trailing slash or different letter case finds no entry.
     */
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/premeeting/schedule" to ScheduleActivity::class.java,
        "wemeet://page/premeeting/schedule_select" to ScheduleMeetingTypeSelectActivity::class.java,
        "wemeet://page/premeeting/meetinginfo" to MeetingDetailInfoActivity::class.java,
        "wemeet://page/period_meeting_list" to PeriodMeetingListActivity::class.java,
        "wemeet://page/after_schedule_guide" to AfterScheduledMeetingActivity::class.java,
        "wemeet://page/after_schedule_guide_notification_setting" to NotificationSettingActivity::class.java
    )

    /**
     * Returns null for any path that is not in the map, and leaves the fallback to the caller.
     */
    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
