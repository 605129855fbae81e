package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object ScheduleMeetingModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "schedule_meeting"

    override fun getModuleName(): String = NAME
    override fun getViewMapping(): ViewMapping = ScheduleMeetingViewMapping
    override fun getRouterMapping(): RouterMapping = ScheduleMeetingRouterMapping
}
