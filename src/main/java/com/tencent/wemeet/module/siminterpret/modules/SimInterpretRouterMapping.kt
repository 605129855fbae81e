/*
 * Maps route paths to activities for this module; getTargetClass returns the class for an exact
 * path match and null for any unlisted path.
 */
package com.tencent.wemeet.module.siminterpret.modules

import com.tencent.wemeet.module.siminterpret.activity.SimultaneousChannelActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

/**
 * 定义自己的路由地址
 */
object SimInterpretRouterMapping : RouterMapping() {
    /**
     * Only the simultaneous_channel page is registered in this map.
     */
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/simultaneous_channel" to SimultaneousChannelActivity::class.java,
    )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
