package com.tencent.wemeet.module.joinmeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * Ties the module name to its router and view tables.
 */
object JoinMeetingModuleConfig: ModuleRuntime.ModuleConfig {

    const val NAME: String = "join_meeting"



    override fun getModuleName(): String {
        return NAME
    }



    override fun getRouterMapping(): RouterMapping {
        return JoinMeetingRouterMapping
    }

    override fun getViewMapping(): ViewMapping {
        return JoinMeetingViewMapping
    }


}
