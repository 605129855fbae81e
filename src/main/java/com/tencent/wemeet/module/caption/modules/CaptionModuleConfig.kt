/*
 * Gives the module runtime the caption module's name and its view and router mappings, through
 * three getters that each return a constant or an object.
 */
package com.tencent.wemeet.module.caption.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object CaptionModuleConfig : ModuleRuntime.ModuleConfig {

    /**
     * 模块的名字
     */
    const val NAME = "caption"

    /**
     * Returns NAME, the same string the views' WemeetModule annotations use.
     */
    override val moduleName: String
        get() = NAME

    override val viewMapping: ViewMapping
        get() = CaptionViewMapping

    override val routerMapping: RouterMapping
        get() = CaptionRouterMapping
}
