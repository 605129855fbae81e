/*
 * Router mapping with an empty path table, so getTargetClass returns null for every path.
 */
package com.tencent.wemeet.module.toolba.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object ToolBaRouterMapping: RouterMapping() {

    override val SCHEME_MAP = mapOf<String, Class<*>>()

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
