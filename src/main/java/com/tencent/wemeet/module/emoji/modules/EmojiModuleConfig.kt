/*
 * Supplies the emoji module's configuration: the name "emoji" plus its view and router mappings,
 * each getter returning the same singleton object on every read.
 */
package com.tencent.wemeet.module.emoji.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object EmojiModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "emoji"
    override val viewMapping: ViewMapping
        get() = EmojiViewMapping
    override val moduleName: String
        get() = NAME
    override val routerMapping: RouterMapping
        get() = EmojiRouterMapping

}
