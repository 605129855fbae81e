/*
 * Builds the account module runtime from its config and, on first access to the object, registers
 * the pay info view with its card layout.
 */
package com.tencent.wemeet.module.account.modules

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.view.AccountPayInfoView
import com.tencent.wemeet.module.base.ModuleViewRegister
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object AccountModuleRuntime : ModuleRuntime(AccountModuleConfig) {
    init {
        // 注册本模块的View
        ModuleViewRegister.register(AccountPayInfoView::class.java, R.layout.wm_account_card_view)
    }
}
