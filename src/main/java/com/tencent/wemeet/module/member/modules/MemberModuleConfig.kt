package com.tencent.wemeet.module.member.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object MemberModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "member"

    override fun getRouterMapping(): RouterMapping = MemberRouterMapping

    override fun getViewMapping(): ViewMapping = MemberViewMapping

    override fun getModuleName(): String = NAME
}
