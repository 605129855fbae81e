/*
 * Resolves router paths to activity classes by exact key lookup. Only the meeting idea page path
 * is mapped, so any other path returns null.
 */
package com.tencent.wemeet.module.idea.modules

import com.tencent.wemeet.module.idea.activity.MeetingIdeaActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object IdeaRouterMapping : RouterMapping() {

    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/meeting_idea" to MeetingIdeaActivity::class.java
    )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }

}
