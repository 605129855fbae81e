/*
 * Router mapping with no entries: SCHEME_MAP is empty, so getTargetClass returns null for every
 * path.
 */
package com.tencent.wemeet.module.webshare.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object WebShareRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = emptyMap()

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
