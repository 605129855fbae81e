/*
 * Single module runtime built from VoteModuleConfig; ModuleApis returns it as current.
 */
package com.tencent.wemeet.module.vote.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object VoteModuleRuntime : ModuleRuntime(
    VoteModuleConfig
)
