/*
 * Maps this module's extension layout ids to the layout resources inflated for them.
 */
package com.tencent.wemeet.module.screenshare.modules

import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ScreenShareViewMapping : ViewMapping() {
    /**
     * Each key is built with LayoutId.of from an extension:screen_share string, and sub-views add
     * a dotted suffix to that base id.
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:screen_share") to R.layout.wm_screen_share_view,
        LayoutId.of("extension:screen_share.participate_cooperation") to R.layout.wm_cooperation_icon_view,
        LayoutId.of("extension:screen_share.stop_member_share") to R.layout.wm_screen_share_stop_view,
        LayoutId.of("extension:screen_share.water_mark_schedule_setting") to R.layout.wm_water_mark_schedule_setting,
    )
}
