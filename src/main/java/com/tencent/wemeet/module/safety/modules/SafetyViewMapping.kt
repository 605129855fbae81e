/*
 * Supplies the module's layout-to-resource map, which is empty, so no layout ids are mapped.
 */
package com.tencent.wemeet.module.safety.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object SafetyViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = emptyMap()
}
