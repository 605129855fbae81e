/*
 * Single runtime instance built from the schedule-meeting module config.
 */
package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object ScheduleMeetingModuleRuntime : ModuleRuntime(ScheduleMeetingModuleConfig)
