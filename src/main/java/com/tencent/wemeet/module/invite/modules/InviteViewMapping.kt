/*
 * Registers the layouts that the invite module supplies for extension layout ids: the toolbar
 * invite icon and two schedule entries on the settings page.
 */
package com.tencent.wemeet.module.invite.modules

import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object InviteViewMapping : ViewMapping() {
    override val viewMapping = mapOf(
        LayoutId.of("extension:invite") to R.layout.wm_invite_icon_view,
        // setting page
        LayoutId.of("extension:invite.setting_wework_schedule") to R.layout.wm_invite_setting_wework_schedule,
        LayoutId.of("extension:invite.setting_internal_schedule") to R.layout.wm_invite_setting_internal_schedule
    )
}
