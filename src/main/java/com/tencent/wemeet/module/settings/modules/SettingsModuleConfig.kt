/*
 * Module description that names this module "settings" and hands SettingViewMapping and
 * SettingsRouterMapping to the runtime. Each getter returns the same singleton every time.
 */
package com.tencent.wemeet.module.settings.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object SettingsModuleConfig: ModuleRuntime.ModuleConfig {
    const val NAME = "settings"

    override val moduleName: String
        get() = NAME

    override val viewMapping: ViewMapping
        get() = SettingViewMapping

    override val routerMapping: RouterMapping
        get() = SettingsRouterMapping
}
