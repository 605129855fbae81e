/*
 * Describes the module to the runtime: its name constant, which the @WemeetModule annotations in
 * this module also use, plus the router and view mapping objects used to resolve paths and layout
 * ids.
 */
package com.tencent.wemeet.module.videobeauty.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object VideoBeautyModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "video_beauty"

    override val moduleName: String get() = NAME

    override val routerMapping: RouterMapping get() = VideoBeautyRouterMapping

    override val viewMapping: ViewMapping get() = VideoBeautyViewMapping
}
