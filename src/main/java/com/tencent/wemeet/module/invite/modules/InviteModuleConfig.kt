/*
 * Describes the invite module to the module runtime: its name, the table from router paths to
 * activities, and the table from layout ids to layouts.
 */
package com.tencent.wemeet.module.invite.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object InviteModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "invite"

    override val moduleName: String
        get() = NAME
    override val routerMapping: RouterMapping
        get() = InviteRouterMapping
    override val viewMapping: ViewMapping
        get() = InviteViewMapping
}
