/*
 * The module's single runtime instance, built from WebShareModuleConfig.
 */
package com.tencent.wemeet.module.webshare.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object WebShareModuleRuntime : ModuleRuntime(WebShareModuleConfig)
