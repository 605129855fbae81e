/*
 * Runtime singleton for the screen share module, built from ScreenShareModuleConfig. Its init
 * block registers two whiteboard view classes with their layouts once, the first time the object
 * is accessed, for example through ModuleRuntime.current.
 */
package com.tencent.wemeet.module.screenshare.modules

import com.tencent.wemeet.module.base.ModuleViewRegister
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardView
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object ScreenShareModuleRuntime : ModuleRuntime(ScreenShareModuleConfig) {
    init {
        ModuleViewRegister.register(InMeetingWhiteBoardView::class.java, R.layout.wm_layout_in_meeting_white_board)
        ModuleViewRegister.register(InMeetingCooperationView::class.java, R.layout.wm_layout_in_meeting_cooperation_view)
    }
}
