package com.tencent.wemeet.module.videobeauty.modules

import com.tencent.wemeet.module.videobeauty.activity.UserFaceBeautyActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

/**
 * Maps route paths to activity classes for this module.
 */
object VideoBeautyRouterMapping : RouterMapping() {
    override val SCHEME_MAP =
        mapOf<String, Class<*>>(
            "wemeet://page/inmeeting/setting/facebeauty" to UserFaceBeautyActivity::class.java,
        )

    /**
     * Exact string lookup, so any path not in the map, including one with extra trailing text,
     * returns null.
     */
    override fun getTargetClass(path: String): Class<*>? = SCHEME_MAP[path]
}
