/*
 * Resolves router paths for the docs module to activity classes; only the docs page path is
 * registered.
 */
package com.tencent.wemeet.module.docs.modules

import com.tencent.wemeet.module.docs.activity.DocsListWebViewActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object DocsRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> =
        mapOf<String, Class<*>>(
            "wemeet://page/docs" to DocsListWebViewActivity::class.java,
        )

    /**
     * Exact-match lookup; any other path gives null.
     */
    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
