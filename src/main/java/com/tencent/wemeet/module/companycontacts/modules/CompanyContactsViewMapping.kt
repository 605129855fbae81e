/*
 * Declares an empty layout-to-view mapping, so this module contributes no layout ids.
 */
package com.tencent.wemeet.module.companycontacts.modules

import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object CompanyContactsViewMapping : ViewMapping() {
    override val viewMapping = mapOf<LayoutId, Int>()
}
