/*
 * Names the company contacts module and binds it to its router and view mappings, so the module
 * runtime can resolve its pages and layouts.
 */
package com.tencent.wemeet.module.companycontacts.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object CompanyContactsModuleConfig : ModuleRuntime.ModuleConfig {

    const val NAME = "company_contacts"

    override val moduleName: String = NAME

    override val routerMapping: RouterMapping = CompanyContactsRouterMapping

    override val viewMapping: ViewMapping = CompanyContactsViewMapping
}
