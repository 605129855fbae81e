/*
 * Router mapping for tool_box_fb whose scheme map is empty, so getTargetClass returns null for
 * every path.
 */
package com.tencent.wemeet.module.toolboxfb.modules

import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object ToolBoxFbRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
    )

    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
