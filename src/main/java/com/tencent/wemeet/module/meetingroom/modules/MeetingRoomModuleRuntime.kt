/*
 * Runtime instance for the meeting room module, built from its config.
 */
package com.tencent.wemeet.module.meetingroom.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object MeetingRoomModuleRuntime : ModuleRuntime(MeetingRoomModuleConfig)
