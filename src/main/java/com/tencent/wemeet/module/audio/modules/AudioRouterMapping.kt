/*
 * Resolves router paths for the audio module; the map is empty, so lookups find nothing.
 */
package com.tencent.wemeet.module.audio.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object AudioRouterMapping : RouterMapping() {

    override val SCHEME_MAP: Map<String, Class<*>> = emptyMap()

    /**
     * Returns null for any path, since SCHEME_MAP holds no entries.
     */
    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
