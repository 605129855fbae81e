/*
 * Resolves router paths to activity classes for this module.
 */
package com.tencent.wemeet.module.quickmeeting.modules

import com.tencent.wemeet.module.quickmeeting.activity.QuickMeetingSettingActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object QuickMeetingRouterMapping : RouterMapping() {

    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/quick_meeting_setting" to QuickMeetingSettingActivity::class.java,
    )

    /**
     * Uses an exact string match, so any unlisted path, even one with a query string appended,
     * yields null.
     */
    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }

}
