package com.tencent.wemeet.module.vote.modules

import com.tencent.wemeet.module.vote.activity.VoteWebViewActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object VoteRouterMapping: RouterMapping() {
    /**
     * Unmapped paths return null.
     */
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
                    "wemeet://page/vote_list" to VoteWebViewActivity::class.java
            )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
