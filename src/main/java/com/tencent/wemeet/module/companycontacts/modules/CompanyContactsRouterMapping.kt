/*
 * Maps the company contacts page URI to its activity class for the module router.
 */
package com.tencent.wemeet.module.companycontacts.modules

import com.tencent.wemeet.module.companycontacts.activity.CompanyContactsActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

object CompanyContactsRouterMapping : RouterMapping() {
    override val SCHEME_MAP: Map<String, Class<*>> = mapOf(
        "wemeet://page/company_contacts" to
                CompanyContactsActivity::class.java
    )

    /**
     * Lookup is an exact key match, so any other path, including one with a query or trailing
     * slash, returns null.
     */
    override fun getTargetClass(path: String): Class<*>? {
        return SCHEME_MAP[path]
    }
}
