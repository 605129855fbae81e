package com.tencent.wemeet.module.vote.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object VoteRouterMapping: RouterMapping() {
    /**
     * Class.forName runs when this object is initialized. Unmapped paths return null.
     */
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
                    "wemeet://page/vote_list" to Class.forName("com.tencent.wemeet.sdk.meeting.inmeeting.VoteWebViewActivity")
            )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
