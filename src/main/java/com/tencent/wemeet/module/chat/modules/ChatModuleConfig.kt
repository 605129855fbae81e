/*
 * Tells the module runtime that this module is named "chat", the same name ChatIconView gives in
 * @WemeetModule. It also hands over the chat view and router mapping objects.
 */
package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ChatModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "chat"
    override val viewMapping: ViewMapping
        get() = ChatViewMapping
    override val moduleName: String
        get() = NAME
    override val routerMapping: RouterMapping
        get() = ChatRouterMapping

}
