/*
 * Names the module "quick_meeting" and gives the runtime its view and router mappings; each getter
 * returns the same singleton object on every read.
 */
package com.tencent.wemeet.module.quickmeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object QuickMeetingModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "quick_meeting"

    override val moduleName: String
        get() = NAME

    override val viewMapping: ViewMapping
        get() = QuickMeetingViewMapping

    override val routerMapping: RouterMapping
        get() = QuickMeetingRouterMapping

}
