package com.tencent.wemeet.module.siminterpret.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * 模块的runtime
 */
object SimInterpretModuleRuntime : ModuleRuntime(SimInterpretModuleConfig)
