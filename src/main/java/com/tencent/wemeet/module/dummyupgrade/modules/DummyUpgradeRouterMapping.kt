/*
 * A router mapping whose scheme map is empty, so getTargetClass returns null for every path.
 */
package com.tencent.wemeet.module.dummyupgrade.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object DummyUpgradeRouterMapping: RouterMapping() {

    override val SCHEME_MAP: Map<String, Class<*>> = mapOf<String, Class<*>>()

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
