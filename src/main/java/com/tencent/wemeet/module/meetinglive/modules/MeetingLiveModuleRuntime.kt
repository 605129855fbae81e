/*
 * The meeting_live runtime, built from MeetingLiveModuleConfig.
 */
package com.tencent.wemeet.module.meetinglive.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object MeetingLiveModuleRuntime : ModuleRuntime(MeetingLiveModuleConfig)
