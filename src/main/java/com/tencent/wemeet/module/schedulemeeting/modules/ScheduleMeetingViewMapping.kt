/*
 * Binds the layout id "extension:schedule_meeting" to this module's home-navigation schedule
 * meeting layout, so the runtime can inflate that resource for it.
 */
package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ScheduleMeetingViewMapping : ViewMapping() {

    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of(
            "extension:schedule_meeting"
        ) to R.layout.wm_home_navigation_schedule_meeting,
    )
}
