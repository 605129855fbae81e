/*
 * Declares the misc module's view mapping, which holds no layout entries.
 */
package com.tencent.wemeet.module.misc.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object MiscViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = emptyMap()
}
