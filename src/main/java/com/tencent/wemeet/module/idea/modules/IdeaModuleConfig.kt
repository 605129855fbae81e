/*
 * Registers the "idea" module with ModuleRuntime under its name. It pairs the module with a router
 * mapping that resolves page paths to activities and a view mapping that resolves layout ids to
 * layouts.
 */
package com.tencent.wemeet.module.idea.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object IdeaModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "idea"

    override val moduleName: String = NAME
    override val routerMapping: RouterMapping = IdeaRouterMapping
    override val viewMapping: ViewMapping = IdeaViewMapping
}
