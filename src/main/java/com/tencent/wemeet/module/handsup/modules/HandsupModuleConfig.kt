/*
 * Supplies the handsup module's configuration: its name plus its view and router mappings, each
 * getter returning the same singleton object.
 */
package com.tencent.wemeet.module.handsup.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object HandsupModuleConfig : ModuleRuntime.ModuleConfig {
    /**
     * Declared const so that the WemeetModule annotation on HandsupIconView can use it.
     */
    const val NAME = "handsup"
    override val viewMapping: ViewMapping
        get() = HandsupViewMapping
    override val moduleName: String
        get() = NAME
    override val routerMapping: RouterMapping
        get() = HandsupRouterMapping

}
