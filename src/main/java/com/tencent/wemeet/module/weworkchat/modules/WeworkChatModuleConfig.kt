/*
 * Names the module and supplies the router and view mappings that WeworkChatModuleRuntime is
 * constructed with.
 */
package com.tencent.wemeet.module.weworkchat.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object WeworkChatModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "wework_chat"

    override val moduleName get() = NAME

    override val routerMapping get() = WeworkChatRouterMapping

    override val viewMapping
        get() = WeworkChatViewMapping
}
