/*
 * The single runtime instance for this module. It is built from ToolBaModuleConfig and is what
 * ModuleRuntime.current returns.
 */
package com.tencent.wemeet.module.toolba.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object ToolBaModuleRuntime: ModuleRuntime(ToolBaModuleConfig)
