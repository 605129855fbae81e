/*
 * Single runtime instance for this module, built from VideoVirtualBackgroundModuleConfig.
 */
package com.tencent.wemeet.module.videovirtualbackground.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object VideoVirtualBackgroundModuleRuntime : ModuleRuntime(VideoVirtualBackgroundModuleConfig)
