/*
 * Binds the layout slot "extension:quick_meeting" to this module's quick meeting home navigation
 * layout, the only entry in its map.
 */
package com.tencent.wemeet.module.quickmeeting.modules

import com.tencent.wemeet.module.quickmeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object QuickMeetingViewMapping : ViewMapping() {

    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:quick_meeting") to R.layout.wm_home_navigation_quick_meeting,
    )
}
