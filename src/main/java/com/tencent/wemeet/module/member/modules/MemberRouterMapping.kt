/*
 * Routes no paths: the scheme map is empty, so getTargetClass returns null for every path.
 */
package com.tencent.wemeet.module.member.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object MemberRouterMapping : RouterMapping() {

    override val SCHEME_MAP = emptyMap<String, Class<*>>()

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }

}
