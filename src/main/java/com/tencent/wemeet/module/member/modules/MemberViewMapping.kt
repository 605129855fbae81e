/*
 * Maps the layout id "extension:member" to the toolbar member layout resource; this is the only
 * view mapping the module declares.
 */
package com.tencent.wemeet.module.member.modules

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object MemberViewMapping : ViewMapping() {

    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:member") to R.layout.wm_toolbar_member_view
    )
}
