/*
 * Resolves page URLs to the activity classes that open them. SCHEME_MAP holds seven fixed entries,
 * and getTargetClass looks a path up there.
 */
package com.tencent.wemeet.module.settings.modules

import com.tencent.wemeet.module.settings.activity.CalendarActivity
import com.tencent.wemeet.module.settings.activity.ChattingSettingActivity
import com.tencent.wemeet.module.settings.activity.LanguageSelectListActivity
import com.tencent.wemeet.module.settings.activity.PersonalMeetingSettingActivity
import com.tencent.wemeet.module.settings.activity.SettingActivity
import com.tencent.wemeet.module.settings.activity.SettingInMeetingActivity
import com.tencent.wemeet.module.settings.activity.SettingNetworkDetectorActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object SettingsRouterMapping: RouterMapping() {
    /**
     * Keys are full URLs, including the scheme, and each maps to one activity class.
     */
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/inmeeting/setting_for_mobile" to SettingInMeetingActivity::class.java,
        "wemeet://page/setting" to SettingActivity::class.java,
        "wemeet://page/personal_meeting_setting" to PersonalMeetingSettingActivity::class.java,
        "wemeet://page/language_select" to LanguageSelectListActivity::class.java,
        "wemeet://page/network_detect" to SettingNetworkDetectorActivity::class.java,
        "wemeet://page/inmeeting/setting/chat" to ChattingSettingActivity::class.java,
        "wemeet://page/setting_sync_calendar" to CalendarActivity::class.java
    )

    /**
     * Matches the whole string exactly. A path not in the map, such as one with a query string or
     * a trailing slash, returns null.
     */
    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
