/*
 * Module descriptor that gives the runtime its name and its router and view mapping objects.
 */
package com.tencent.wemeet.module.joinmeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object JoinMeetingModuleConfig: ModuleRuntime.ModuleConfig {

    /**
     * Matches the module name on JoinMeetingView and the "extension:join_meeting" layout id.
     */
    const val NAME: String = "join_meeting"



    override val moduleName: String get() {
        return NAME
    }



    override val routerMapping: RouterMapping get() {
        return JoinMeetingRouterMapping
    }

    override val viewMapping: ViewMapping get() {
        return JoinMeetingViewMapping
    }


}
