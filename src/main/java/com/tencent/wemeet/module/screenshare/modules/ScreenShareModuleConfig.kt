/*
 * Ties the screen_share module name to its router and view mappings, and ScreenShareModuleRuntime
 * is built from this object.
 */
package com.tencent.wemeet.module.screenshare.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ScreenShareModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = ScreenShareRouterMapping
    override val viewMapping: ViewMapping = ScreenShareViewMapping
    override val moduleName: String get() = NAME

    const val NAME = "screen_share"
}
