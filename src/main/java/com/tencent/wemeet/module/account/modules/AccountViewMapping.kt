/*
 * Maps layout ids to layouts for the account module; none are declared here.
 */
package com.tencent.wemeet.module.account.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object AccountViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = emptyMap()
}
