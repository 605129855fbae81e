/*
 * A router mapping whose scheme map is empty, so getTargetClass returns null for every path.
 */
package com.tencent.wemeet.module.meetinglive.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object MeetingLiveRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf()

    override fun getTargetClass(path: String): Class<*>? = SCHEME_MAP[path]
}
