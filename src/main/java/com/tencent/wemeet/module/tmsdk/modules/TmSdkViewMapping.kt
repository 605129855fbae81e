/*
 * View mapping that declares no layout-id-to-resource entries for this module.
 */
package com.tencent.wemeet.module.tmsdk.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object TmSdkViewMapping : ViewMapping() {
    override val viewMapping = mapOf<LayoutId, Int>()
}
