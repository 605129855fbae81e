/*
 * Runtime singleton for the misc module, built from MiscModuleConfig.
 */
package com.tencent.wemeet.module.misc.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object MiscModuleRuntime : ModuleRuntime(MiscModuleConfig)
