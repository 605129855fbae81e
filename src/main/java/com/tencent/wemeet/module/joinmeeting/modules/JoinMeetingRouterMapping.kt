package com.tencent.wemeet.module.joinmeeting.modules

import com.tencent.wemeet.module.joinmeeting.activity.JoinActivity
import com.tencent.wemeet.module.joinmeeting.activity.RecognitionMeetingActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object JoinMeetingRouterMapping : RouterMapping() {

    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/premeeting/join" to JoinActivity::class.java,
        "wemeet://page/meeting_card" to RecognitionMeetingActivity::class.java
    )

    /**
     * Exact string lookup: any other path, or one with an added query or slash, gives null.
     */
    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
