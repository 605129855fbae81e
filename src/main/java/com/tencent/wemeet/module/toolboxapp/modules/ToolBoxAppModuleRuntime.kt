/*
 * Creates the module's single runtime object from the tool box module config.
 */
package com.tencent.wemeet.module.toolboxapp.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object ToolBoxAppModuleRuntime: ModuleRuntime(ToolBoxAppModuleConfig)
