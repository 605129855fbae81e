/*
 * Describes the video module to ModuleRuntime by name and by pointing at VideoRouterMapping and
 * VideoViewMapping, which resolve its router paths and layout ids.
 */
package com.tencent.wemeet.module.video.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object VideoModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "video"
    override val moduleName: String
        get() = VideoModuleConfig.NAME
    override val routerMapping: RouterMapping
        get() = VideoRouterMapping
    override val viewMapping: ViewMapping
        get() = VideoViewMapping
}
