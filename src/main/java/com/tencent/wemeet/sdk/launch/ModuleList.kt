/*
 * Fixed lists of module metadata that ModuleInstallTask hands to the module managers.
 * normalModules goes to ModuleManager.internal.startInstall and dynamicModules to
 * ModuleManager.dynamic.startInstall. Each entry pairs a module name with a version string. Every
 * normal entry carries the same version string, so changing it means editing all of them.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.module.ModuleMetaData

/**
 * 各业务模块 初始化列表
 */
object ModuleList {
    /**
     * Holds 39 entries with no repeated name, passed in this order to the internal manager. Adding
     * an entry here adds it to what ModuleInstallTask installs at startup.
     */
    val normalModules = listOf(
        ModuleMetaData("record", "3.0.105.46"),
        ModuleMetaData("join_meeting", "3.0.105.46"),
        ModuleMetaData("wework_chat", "3.0.105.46"),
        ModuleMetaData("web_share", "3.0.105.46"),
        ModuleMetaData("rooms_meeting", "3.0.105.46"),
        ModuleMetaData("breakout_room", "3.0.105.46"),
        ModuleMetaData("meeting_live", "3.0.105.46"),
        ModuleMetaData("vote", "3.0.105.46"),
        ModuleMetaData("audio", "3.0.105.46"),
        ModuleMetaData("misc", "3.0.105.46"),
        ModuleMetaData("question_answer", "3.0.105.46"),
        ModuleMetaData("virtual_bk", "3.0.105.46"),
        ModuleMetaData("tool_box_fb", "3.0.105.46"),
        ModuleMetaData("tool_box_app", "3.0.105.46"),
        ModuleMetaData("idea", "3.0.105.46"),
        ModuleMetaData("handsup", "3.0.105.46"),
        ModuleMetaData("account", "3.0.105.46"),
        ModuleMetaData("settings", "3.0.105.46"),
        ModuleMetaData("sim_interpret", "3.0.105.46"),
        ModuleMetaData("meeting_room", "3.0.105.46"),
        ModuleMetaData("invite", "3.0.105.46"),
        ModuleMetaData("video_beauty", "3.0.105.46"),
        ModuleMetaData("docs", "3.0.105.46"),
        ModuleMetaData("tm_sdk", "3.0.105.46"),
        ModuleMetaData("login", "3.0.105.46"),
        ModuleMetaData("video", "3.0.105.46"),
        ModuleMetaData("screen_share", "3.0.105.46"),
        ModuleMetaData("caption", "3.0.105.46"),
        ModuleMetaData("member", "3.0.105.46"),
        ModuleMetaData("emoji", "3.0.105.46"),
        ModuleMetaData("dummy_upgrade", "3.0.105.46"),
        ModuleMetaData("red_packet","3.0.105.46"),
        ModuleMetaData("tool_box_annotation", "3.0.105.46"),
        ModuleMetaData("schedule_meeting", "3.0.105.46"),
        ModuleMetaData("chat", "3.0.105.46"),
        ModuleMetaData("proxy","3.0.105.46"),
        ModuleMetaData("company_contacts", "3.0.105.46"),
        ModuleMetaData("safety", "3.0.105.46"),
        ModuleMetaData("quick_meeting", "3.0.105.46"),
    )

    /**
     * The type argument is needed because an empty listOf() cannot infer ModuleMetaData. With no
     * entries, the dynamic manager's startInstall receives an empty list.
     */
    val dynamicModules = listOf<ModuleMetaData>()
}
