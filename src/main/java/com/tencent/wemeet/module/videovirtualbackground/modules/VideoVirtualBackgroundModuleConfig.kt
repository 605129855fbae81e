/*
 * Describes this module to ModuleRuntime: its name and the singleton router and view mappings it
 * exposes.
 */
package com.tencent.wemeet.module.videovirtualbackground.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object VideoVirtualBackgroundModuleConfig : ModuleRuntime.ModuleConfig {

    /**
     * Matches the name given in the WemeetModule annotation on the icon view.
     */
    const val NAME = "virtual_bk"

    override val moduleName: String
        get() = NAME

    override val routerMapping: RouterMapping
        get() = VideoVirtualBackgroundRouterMapping

    override val viewMapping: ViewMapping
        get() = VideoVirtualBackgroundViewMapping

}
