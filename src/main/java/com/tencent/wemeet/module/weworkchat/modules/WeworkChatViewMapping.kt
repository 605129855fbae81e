/*
 * Maps the wework_chat extension layout id to its toolbar layout resource; this is the mapping's
 * only entry.
 */
package com.tencent.wemeet.module.weworkchat.modules

import com.tencent.wemeet.module.weworkchat.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object WeworkChatViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:wework_chat") to R.layout.wm_wework_chat_toolbar_wework_chat_view
    )
}
