/*
 * Describes the audio module to ModuleRuntime by its name "audio" and the router and view mappings
 * it exposes.
 */
package com.tencent.wemeet.module.audio.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * Each getter returns a fixed object, so every read yields the same mapping instance.
 */
object AudioModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "audio"

    override val moduleName: String get() = NAME
    override val routerMapping: RouterMapping get() = AudioRouterMapping
    override val viewMapping: ViewMapping get() = AudioViewMapping
}
