/*
 * Maps route strings to the activity classes they open for this module.
 */
package com.tencent.wemeet.module.screenshare.modules

import com.tencent.wemeet.module.screenshare.activity.CooperationSettingActivity
import com.tencent.wemeet.module.screenshare.activity.ScreenShareWaterMarkActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object ScreenShareRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/watermark" to ScreenShareWaterMarkActivity::class.java,
        "wemeet://page/inmeeting/cooperationSetting" to CooperationSettingActivity::class.java,
    )

    /**
     * Lookup is an exact string match, so any path not listed in SCHEME_MAP, including most
     * ScreenShareSchemeDefine constants, returns null.
     */
    override fun getTargetClass(path: String): Class<*>? = SCHEME_MAP[path]
}
