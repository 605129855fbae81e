package com.tencent.wemeet.module.roomsmeeting.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * 会议室模块运行时
 */
object RoomsMeetingModuleRuntime : ModuleRuntime(RoomsMeetingModuleConfig)
