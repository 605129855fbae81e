/*
 * Resolves router paths to target classes, but the scheme map is empty, so every lookup returns
 * null.
 */
package com.tencent.wemeet.module.proxy.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object ProxyRouterMapping : RouterMapping() {
    override val SCHEME_MAP = emptyMap<String, Class<*>>()

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
