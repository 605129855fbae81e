/*
 * A view mapping that exposes an empty layout-to-resource map, so this module provides no layout
 * lookups.
 */
package com.tencent.wemeet.module.dummyupgrade.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object DummyUpgradeViewMapping: ViewMapping() {

    private val VIEW_MAP = mapOf<LayoutId, Int>()

    override val viewMapping: Map<LayoutId, Int> get() = VIEW_MAP
}
