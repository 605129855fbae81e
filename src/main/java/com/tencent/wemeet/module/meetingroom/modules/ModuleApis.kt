/*
 * Navigation helpers that route through the meeting room module's routerService.
 */
package com.tencent.wemeet.module.meetingroom.modules

import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.wmp.Constant

/**
 * Resolves ModuleRuntime.current to MeetingRoomModuleRuntime inside this module.
 */
internal val ModuleRuntime.Companion.current: ModuleRuntime
    get() = MeetingRoomModuleRuntime

internal fun Context.navigate(
    path: String,
    extras: Bundle = Bundle(),
    intentFlags: Int = 0
) {
    ModuleRuntime.current.routerService.navigate(
        Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
        path,
        extras,
        intentFlags
    )
}

/**
 * Unlike navigate, which sends a Bundle and intent flags with the default action flag, this sends
 * a Variant.Map and lets the caller choose the action flag.
 */
internal fun Context.navigateGlobally(
    path: String,
    extras: Variant.Map = Variant.NULLPTR.asMap(),
    actionFlags: Int = Constant.RouterActionFlag.kRouterActionFlagDefault.flag,
) {
    ModuleRuntime.current.routerService
        .navigate(path, extras, actionFlags)
}
