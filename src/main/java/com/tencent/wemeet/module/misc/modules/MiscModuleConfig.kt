/*
 * Gives ModuleRuntime the misc module's name, router mapping and view mapping. Each getter returns
 * the same singleton object every time it is read.
 */
package com.tencent.wemeet.module.misc.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object MiscModuleConfig : ModuleRuntime.ModuleConfig {
    const val NAME = "misc"

    override val routerMapping: RouterMapping get() {
        return MiscRouterMapping
    }

    override val viewMapping: ViewMapping get() {
        return MiscViewMapping
    }

    override val moduleName: String get() {
        return NAME
    }
}
