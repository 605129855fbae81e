/*
 * The single runtime instance for this module, built from RedPacketModuleConfig.
 */
package com.tencent.wemeet.module.redpacket.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object RedPacketModuleRuntime :
    ModuleRuntime(RedPacketModuleConfig)
