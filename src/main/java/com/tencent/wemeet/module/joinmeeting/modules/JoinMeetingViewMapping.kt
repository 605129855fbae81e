/*
 * Ties the "extension:join_meeting" layout id to this module's navigation layout resource.
 */
package com.tencent.wemeet.module.joinmeeting.modules

import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object JoinMeetingViewMapping: ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(

            LayoutId.of("extension:join_meeting") to R.layout.wm_home_navigation_join_meeting
    )
}
