/*
 * The chat module's runtime, configured by ChatModuleConfig.
 */
package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object ChatModuleRuntime : ModuleRuntime(ChatModuleConfig)
