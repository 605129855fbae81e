/*
 * Provides the single module runtime instance built from this module's configuration.
 */
package com.tencent.wemeet.module.companycontacts.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object CompanyContactsModuleRuntime : ModuleRuntime(CompanyContactsModuleConfig)
