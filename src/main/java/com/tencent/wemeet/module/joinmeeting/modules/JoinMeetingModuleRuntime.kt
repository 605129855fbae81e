/*
 * Single runtime for this module, built from its config.
 */
package com.tencent.wemeet.module.joinmeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object JoinMeetingModuleRuntime : ModuleRuntime(JoinMeetingModuleConfig)
