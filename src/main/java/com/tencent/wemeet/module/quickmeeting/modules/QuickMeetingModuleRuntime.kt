/*
 * Single runtime built from QuickMeetingModuleConfig and returned by ModuleRuntime.current.
 */
package com.tencent.wemeet.module.quickmeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object QuickMeetingModuleRuntime : ModuleRuntime(QuickMeetingModuleConfig)
