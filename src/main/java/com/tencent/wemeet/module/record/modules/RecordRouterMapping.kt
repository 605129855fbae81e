/*
 * Resolves router paths to this module's three activity classes.
 */
package com.tencent.wemeet.module.record.modules

import com.tencent.wemeet.module.record.activity.cloudrecord.CloudRecordShareSettingWebActivity
import com.tencent.wemeet.module.record.activity.cloudrecord.CloudRecordShareSheetActivity
import com.tencent.wemeet.module.record.activity.cloudrecord.HistoryCloudRecordActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object RecordRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/history/cloud_record_list" to HistoryCloudRecordActivity::class.java,
        "wemeet://page/cloud_record_share_setting" to  CloudRecordShareSettingWebActivity::class.java,
        "wemeet://page/cloud_record_share_sheet" to  CloudRecordShareSheetActivity::class.java,
    )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
