/*
 * Resolves router paths to activity classes; the one scheme path opens
 * UserSettingVirtualbackground.
 */
package com.tencent.wemeet.module.videovirtualbackground.modules

import com.tencent.wemeet.module.videovirtualbackground.activity.UserSettingVirtualbackground
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object VideoVirtualBackgroundRouterMapping : RouterMapping() {

    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/inmeeting/setting/backgroundblur" to UserSettingVirtualbackground::class.java,
    )

    override fun getTargetClass(path: String): Class<*>? {
        // Exact string lookup, so any other path, including one with a query string or trailing
        // slash, yields null.
        return SCHEME_MAP[path]
    }

}
