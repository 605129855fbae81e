/*
 * Router mapping whose scheme map is empty, so getTargetClass returns null for every path.
 */
package com.tencent.wemeet.module.tmsdk.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object TmSdkRouterMapping : RouterMapping() {
    override val SCHEME_MAP = mapOf<String, Class<out Any>>()

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
