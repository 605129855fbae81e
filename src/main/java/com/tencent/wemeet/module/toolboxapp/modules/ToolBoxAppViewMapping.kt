/*
 * Links the extension layout id of the web app icon to this module's Android layout resource.
 */
package com.tencent.wemeet.module.toolboxapp.modules

import com.tencent.wemeet.module.toolboxapp.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ToolBoxAppViewMapping: ViewMapping(){
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:tool_box_app.web_app_icon") to R.layout.wm_tool_box_web_app_view
    )
}
