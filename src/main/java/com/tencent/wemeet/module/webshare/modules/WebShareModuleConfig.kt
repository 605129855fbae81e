/*
 * Supplies the module name and its view and router mappings to the ModuleRuntime that is built
 * from this config.
 */
package com.tencent.wemeet.module.webshare.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object WebShareModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "web_share"

    /**
     * These getters return the fixed NAME and the singleton mapping objects, so every read yields
     * the same values.
     */
    override val moduleName: String get() = NAME
    override val viewMapping: ViewMapping get() = WebShareViewMapping
    override val routerMapping: RouterMapping get() = WebShareRouterMapping
}
