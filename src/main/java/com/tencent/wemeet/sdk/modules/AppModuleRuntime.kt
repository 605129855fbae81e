package com.tencent.wemeet.sdk.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * The single runtime instance of the application module, built from its config.
 */
object AppModuleRuntime : ModuleRuntime(AppModuleConfig)
