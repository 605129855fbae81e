/*
 * Maps route paths to the activities of the caption module. Its single entry sends the
 * whole-caption scheme to WholeCaptionWebActivity.
 */
package com.tencent.wemeet.module.caption.modules

import com.tencent.wemeet.module.caption.activity.WholeCaptionWebActivity
import com.tencent.wemeet.module.caption.define.CaptionSchemeDefine.SCHEME_CAPTHION_WHOLE
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

/**
 * 字幕模块路由映射表
 */
internal object CaptionRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        SCHEME_CAPTHION_WHOLE to WholeCaptionWebActivity::class.java
    )

    override fun getTargetClass(path: String): Class<*>? {
        // Plain map lookup on the whole path string, so any other string, including the scheme
        // with extra text appended, returns null.
        return SCHEME_MAP[path]
    }
}
