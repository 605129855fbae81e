/*
 * Decides whether the splash may appear by checking whether the class name of the activity on top
 * of ActivityStackManager is in a fixed list. The list is built once, when the object is first
 * used. Classes from separate modules are looked up by reflection, so a module missing at runtime
 * adds an empty string to the list instead of throwing.
 */
package com.tencent.wemeet.sdk.splash

import com.tencent.wemeet.sdk.base.ActivityStackManager
import com.tencent.wemeet.sdk.meeting.historymeeting.HistoryMeetingActivity
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.ShortProfileActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object AllowSplashChecker {

    // Activities on top of which the splash may be shown; module classes that fail to load become ""
    @JvmField
    val ALLOW_LIST = arrayListOf(
            HomeActivity::class.java.name,
            HistoryMeetingActivity::class.java.name,
            ShortProfileActivity::class.java.name,
            getModuleClassName("com.tencent.wemeet.module.joinmeeting.activity.JoinActivity"),
            getModuleClassName("com.tencent.wemeet.module.settings.activity.SettingActivity"),
            getModuleClassName("com.tencent.wemeet.module.settings.activity.PersonalMeetingSettingActivity"),
            getModuleClassName("com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity"),
            getModuleClassName("com.tencent.wemeet.module.schedulemeeting.activity.ScheduleMeetingTypeSelectActivity"),
            getModuleClassName("com.tencent.wemeet.module.quickMeeting.activity.QuickMeetingSettingActivity")
    )

    /**
     * Class.forName checks that the class can be loaded. Any Exception is logged and becomes an
     * empty string, which no real activity class name can equal.
     */
    private fun getModuleClassName(className: String): String {
        return try {
            Class.forName(className).name
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "get class fail, name=$className, error=$e", null, "unknown_file", "unknown_method", 0)
            ""
        }
    }

    fun allowShowSplash(): Boolean {
        // With no top activity (null) the result is false. Otherwise it needs an exact match on
        // the fully qualified runtime class name, so a subclass of a listed activity is not
        // allowed.
        return ActivityStackManager.top()?.let {
            val allow = ALLOW_LIST.contains(it.javaClass.name)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "allow=$allow, name=${it.javaClass.name}", null, "unknown_file", "unknown_method", 0)
            allow
        } ?: false
    }
}
