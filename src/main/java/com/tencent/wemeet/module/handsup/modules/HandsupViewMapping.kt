/*
 * Maps layout IDs to resources for the handsup module; its one entry binds "extension:handsup" to
 * the toolbar hands-up layout.
 */
package com.tencent.wemeet.module.handsup.modules

import com.tencent.wemeet.module.handsup.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object HandsupViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:handsup") to R.layout.wm_toolbar_handsup_view,
    )
}
