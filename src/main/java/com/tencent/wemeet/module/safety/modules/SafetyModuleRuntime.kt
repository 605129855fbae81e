/*
 * Single runtime instance built from SafetyModuleConfig and returned by ModuleRuntime.current.
 */
package com.tencent.wemeet.module.safety.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object SafetyModuleRuntime : ModuleRuntime(SafetyModuleConfig)
