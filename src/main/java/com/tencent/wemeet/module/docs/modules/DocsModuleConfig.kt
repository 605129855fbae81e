/*
 * Declares the docs module's configuration: the name "docs" plus the router and view mappings that
 * a ModuleRuntime reads when this config is handed to it, as DocsModuleRuntime does.
 */
package com.tencent.wemeet.module.docs.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object DocsModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "docs"

    override val moduleName: String
        get() = NAME

    override val routerMapping: RouterMapping
        get() = DocsRouterMapping

    override val viewMapping: ViewMapping
        get() = DocsViewMapping
}
