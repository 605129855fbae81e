/*
 * Single runtime instance built from SettingsModuleConfig.
 */
package com.tencent.wemeet.module.settings.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object SettingsModuleRuntime : ModuleRuntime(SettingsModuleConfig) {

}
