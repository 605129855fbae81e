/*
 * Singleton runtime for the video module, built from VideoModuleConfig and returned as
 * ModuleRuntime.current.
 */
package com.tencent.wemeet.module.video.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object VideoModuleRuntime :ModuleRuntime(VideoModuleConfig)
