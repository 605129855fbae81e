/*
 * Resolves router paths to activity classes for this module; only the rooms meeting setting path
 * is mapped, so any other path yields null.
 */
package com.tencent.wemeet.module.roomsmeeting.modules

import com.tencent.wemeet.module.roomsmeeting.activity.RoomsMeetingSettingActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object RoomsMeetingRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/rooms_meeting_setting" to RoomsMeetingSettingActivity::class.java
    )
    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
