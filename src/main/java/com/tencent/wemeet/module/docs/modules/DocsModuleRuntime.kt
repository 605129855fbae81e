/*
 * Single runtime instance for the docs module, built from DocsModuleConfig.
 */
package com.tencent.wemeet.module.docs.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object DocsModuleRuntime : ModuleRuntime(DocsModuleConfig)
