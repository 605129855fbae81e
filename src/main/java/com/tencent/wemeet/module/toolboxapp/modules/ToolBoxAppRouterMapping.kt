/*
 * Resolves tool box router paths to Activity classes by looking up the exact path string in
 * SCHEME_MAP.
 */
package com.tencent.wemeet.module.toolboxapp.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.meeting.inmeeting.webview.moremenu.activity.MoreMenuWebViewActivity

object ToolBoxAppRouterMapping: RouterMapping() {

    override fun getTargetClass(path: String): Class<*>? {
        // A path that is not in the map returns null, because map lookup gives null for a missing
        // key.
        return SCHEME_MAP[path]
    }

    @Suppress("SpellCheckingInspection")
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/web_app" to MoreMenuWebViewActivity::class.java
    )
}
