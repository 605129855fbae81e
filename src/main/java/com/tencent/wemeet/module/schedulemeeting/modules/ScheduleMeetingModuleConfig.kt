/*
 * Describes the schedule-meeting module to the runtime by giving its name and the view and router
 * mapping objects that the runtime looks up.
 */
package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ScheduleMeetingModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "schedule_meeting"

    override val moduleName: String get() = NAME
    override val viewMapping: ViewMapping get() = ScheduleMeetingViewMapping
    override val routerMapping: RouterMapping get() = ScheduleMeetingRouterMapping
}
