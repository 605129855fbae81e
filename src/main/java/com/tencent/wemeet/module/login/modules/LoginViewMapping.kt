/*
 * Maps one LayoutId for the login module: the id built from "sss" resolves to the password login
 * layout resource.
 */
package com.tencent.wemeet.module.login.modules

import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

public object LoginViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("sss") to R.layout.wm_activity_password_login
    )
}
