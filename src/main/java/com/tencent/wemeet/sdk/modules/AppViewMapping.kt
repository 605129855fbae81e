package com.tencent.wemeet.sdk.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object AppViewMapping : ViewMapping() {
    /**
     * The application module maps no extension layouts.
     */
    override val viewMapping: Map<LayoutId, Int> = emptyMap()
}
