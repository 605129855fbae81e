/*
 * Binds the module name "member" to its router and view mappings, which the getters return as the
 * same singleton objects on every access.
 */
package com.tencent.wemeet.module.member.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object MemberModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "member"

    override val routerMapping: RouterMapping get() = MemberRouterMapping

    override val viewMapping: ViewMapping get() = MemberViewMapping

    override val moduleName: String get() = NAME
}
