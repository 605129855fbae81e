/*
 * Singleton runtime built from ToolBoxFbModuleConfig; the current extension in this package
 * returns it.
 */
package com.tencent.wemeet.module.toolboxfb.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object ToolBoxFbModuleRuntime :ModuleRuntime(com.tencent.wemeet.module.toolboxfb.modules.ToolBoxFbModuleConfig)
