/*
 * Module runtime instance built from the invite module configuration.
 */
package com.tencent.wemeet.module.invite.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object InviteModuleRuntime : ModuleRuntime(InviteModuleConfig)
