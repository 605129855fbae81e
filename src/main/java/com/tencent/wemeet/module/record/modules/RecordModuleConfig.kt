/*
 * Identifies the record module to ModuleRuntime by its name constant and names the view and router
 * mapping objects it uses.
 */
package com.tencent.wemeet.module.record.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object RecordModuleConfig : ModuleRuntime.ModuleConfig {
    override val moduleName: String get() = NAME
    override val viewMapping: ViewMapping get() = RecordViewMapping
    override val routerMapping: RouterMapping get() = RecordRouterMapping

    const val NAME = "record"
}
