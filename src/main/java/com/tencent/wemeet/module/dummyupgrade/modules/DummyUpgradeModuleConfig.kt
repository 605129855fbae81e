/*
 * Supplies the dummy_upgrade module's name along with its router and view mappings. Both mappings
 * are empty, so the module registers no routes and no layouts.
 */
package com.tencent.wemeet.module.dummyupgrade.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object DummyUpgradeModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "dummy_upgrade"
    override val moduleName: String get() = NAME
    override val routerMapping: RouterMapping get() = DummyUpgradeRouterMapping
    override val viewMapping: ViewMapping get() = DummyUpgradeViewMapping
}
