package com.tencent.wemeet.sdk.modules

import com.tencent.wemeet.sdk.activityguide.ExternalLinkWebViewActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.meeting.inmeeting.UIWebViewActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.ProfileActivity

object AppRouterMapping : RouterMapping() {

    /**
     * The sdk's own pages that the code opens by path.
     */
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/webview" to UIWebViewActivity::class.java,
        "wemeet://page/external_link" to ExternalLinkWebViewActivity::class.java,
        "wemeet://page/profile" to ProfileActivity::class.java,
    )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
