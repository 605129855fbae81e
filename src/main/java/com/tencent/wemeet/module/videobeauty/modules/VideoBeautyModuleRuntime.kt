package com.tencent.wemeet.module.videobeauty.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

/**
 * Binds the module runtime singleton to this module's configuration object.
 */
object VideoBeautyModuleRuntime : ModuleRuntime(VideoBeautyModuleConfig)
