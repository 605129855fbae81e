/*
 * Resolves router paths to target classes; the map is empty, so every lookup returns null.
 */
package com.tencent.wemeet.module.safety.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object SafetyRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = emptyMap()

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
