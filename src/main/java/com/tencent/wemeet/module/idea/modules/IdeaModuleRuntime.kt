/*
 * Runtime singleton for the "idea" module, built from IdeaModuleConfig.
 */
package com.tencent.wemeet.module.idea.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object IdeaModuleRuntime : ModuleRuntime(IdeaModuleConfig)
