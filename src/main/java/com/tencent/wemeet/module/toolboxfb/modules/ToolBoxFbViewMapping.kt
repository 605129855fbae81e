/*
 * View mapping for tool_box_fb with an empty map, so no LayoutId resolves to a layout resource
 * here.
 */
package com.tencent.wemeet.module.toolboxfb.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ToolBoxFbViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
    )
}
