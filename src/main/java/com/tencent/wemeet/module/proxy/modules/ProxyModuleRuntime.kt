/*
 * Singleton ModuleRuntime for the proxy module, configured by ProxyModuleConfig.
 */
package com.tencent.wemeet.module.proxy.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object ProxyModuleRuntime : ModuleRuntime(ProxyModuleConfig)
