/*
 * The module's single runtime, built from WeworkChatModuleConfig.
 */
package com.tencent.wemeet.module.weworkchat.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object WeworkChatModuleRuntime : ModuleRuntime(WeworkChatModuleConfig)
