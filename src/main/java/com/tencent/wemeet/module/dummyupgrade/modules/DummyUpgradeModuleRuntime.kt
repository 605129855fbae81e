/*
 * Holds the single runtime instance, built from the dummy upgrade config.
 */
package com.tencent.wemeet.module.dummyupgrade.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object DummyUpgradeModuleRuntime: ModuleRuntime(DummyUpgradeModuleConfig)
