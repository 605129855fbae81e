/*
 * Builds the breakout room runtime from its config and registers the icon view with its outer
 * layout resource.
 */
package com.tencent.wemeet.module.breakoutroom.modules

import com.tencent.wemeet.module.base.ModuleViewRegister
import com.tencent.wemeet.module.breakoutroom.R
import com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomIconView
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object BreakoutRoomModuleRuntime : ModuleRuntime(BreakoutRoomModuleConfig) {

    /**
     * A Kotlin object's init block runs once, when the object is first accessed.
     */
    init {
        ModuleViewRegister.register(BreakoutRoomIconView::class.java, R.layout.wm_breakout_room_icon_view_outer)
    }
}
