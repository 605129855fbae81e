/*
 * Describes the account module to ModuleRuntime by its name "account" and the router and view
 * mappings it exposes.
 */
package com.tencent.wemeet.module.account.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * Each getter returns a fixed object, so every read yields the same mapping instance.
 */
object AccountModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "account"

    override val moduleName: String get() = NAME
    override val routerMapping: RouterMapping get() = AccountRouterMapping
    override val viewMapping: ViewMapping get() = AccountViewMapping
}
