/*
 * Ties layout identifiers to this module's layouts: the schedule-setting extension is keyed
 * together with a schedule_meeting contribution, and the toolbar extension's layout is the one
 * VoteIconView binds.
 */
package com.tencent.wemeet.module.vote.modules

import com.tencent.wemeet.module.vote.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object VoteViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
            LayoutId.of("extension:vote.schedule_setting", "contributes:app.schedule_meeting") to R.layout.wm_vote_schedule_meeting_view,
            LayoutId.of("extension:vote.toolbar") to R.layout.wm_vote_toolbar_item_view
    )
}
