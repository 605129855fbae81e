/*
 * View mapping with an empty layout table, so no LayoutId maps to a root layout resource.
 */
package com.tencent.wemeet.module.toolba.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * 根布局映射
 */
object ToolBaViewMapping : ViewMapping() {

    override val viewMapping: Map<LayoutId, Int> = mapOf()
}
