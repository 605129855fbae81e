/*
 * Resolves paths to target classes by a direct map lookup; the map is empty, so any path yields
 * null.
 */
package com.tencent.wemeet.module.breakoutroom.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

internal object BreakoutRoomRouterMapping : RouterMapping() {

    override val SCHEME_MAP: Map<String, Class<*>> = mapOf()

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
