package com.tencent.wemeet.module.record.modules

import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * Extension layout mappings.
 */
object RecordViewMapping : ViewMapping() {

    /**
     * Four entries: two schedule-setting layouts that also name the app.schedule_meeting
     * contribution, and a toolbar layout and a status bar layout that use the one-argument form.
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:record.auto_record_schedule_setting", "contributes:app.schedule_meeting") to
                R.layout.wm_schedule_auto_record_setting_view,

        LayoutId.of("extension:record.cloud_record_schedule_setting", "contributes:app.schedule_meeting") to
                R.layout.wm_schedule_cloud_record_export_view,

        LayoutId.of("extension:record") to
                R.layout.wm_toolbar_record_view,
        LayoutId.of("extension:record.record_status") to
                R.layout.wm_record_status_bar
    )
}
