/*
 * Describes the login module to ModuleRuntime with its name "login" and the router and view
 * mappings that resolve its pages and layouts.
 */
package com.tencent.wemeet.module.login.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

public object LoginModuleConfig : ModuleRuntime.ModuleConfig {
    public const val NAME = "login"

    /**
     * These getters return the same singleton objects on every read.
     */
    override val moduleName: String get() {
        return NAME
    }

    override val routerMapping: RouterMapping get() {
        return LoginRouterMapping
    }

    override val viewMapping: ViewMapping get() {
        return LoginViewMapping
    }
}
