/*
 * Resolves a route path to a target class. With SCHEME_MAP empty, getTargetClass returns null for
 * any path.
 */
package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object ChatRouterMapping : RouterMapping() {
    override val SCHEME_MAP = mapOf<String, Class<*>>(

    )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
