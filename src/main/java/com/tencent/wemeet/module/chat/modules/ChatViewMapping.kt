/*
 * Maps layout IDs that other modules request to this module's layout resources, and
 * ChatModuleConfig hands this map to the runtime.
 */
package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ChatViewMapping : ViewMapping() {
    /**
     * A request for LayoutId "extension:chat" inflates wm_chat_toolbar_chat_view.
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:chat") to R.layout.wm_chat_toolbar_chat_view,
    )
}
