/*
 * Runtime object for the audio module, built from AudioModuleConfig.
 */
package com.tencent.wemeet.module.audio.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object AudioModuleRuntime : ModuleRuntime(AudioModuleConfig)
