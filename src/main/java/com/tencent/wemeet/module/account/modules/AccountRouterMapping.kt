/*
 * Resolves router paths for the account module; the map is empty, so lookups find nothing.
 */
package com.tencent.wemeet.module.account.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object AccountRouterMapping : RouterMapping() {

    override val SCHEME_MAP: Map<String, Class<*>> = emptyMap()

    /**
     * Returns null for any path, since SCHEME_MAP holds no entries.
     */
    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
