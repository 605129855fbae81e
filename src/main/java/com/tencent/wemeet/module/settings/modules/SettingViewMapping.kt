/*
 * Maps extension layout identifiers to this module's layout resources. Three ids pair a settings
 * extension with the "contributes:app.schedule_meeting" point, while the bare "extension:settings"
 * id maps to the toolbar settings view.
 */
package com.tencent.wemeet.module.settings.modules

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object SettingViewMapping : ViewMapping() {

    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:settings.meeting_setting_schedule_setting", "contributes:app.schedule_meeting") to R.layout.wm_meeting_setting_schedule_setting,
        LayoutId.of("extension:settings.waiting_room_schedule_setting", "contributes:app.schedule_meeting") to R.layout.wm_waiting_room_schedule_setting,
        LayoutId.of("extension:settings.questionnaire_schedule_setting", "contributes:app.schedule_meeting") to R.layout.wm_questionnire_scheudle_setting,
        LayoutId.of("extension:settings") to  R.layout.wm_settings_toolbar_settings_view,
    )
}
