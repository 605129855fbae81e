/*
 * Base for the invite pages. It forwards each navigation call of UserFragmentController to the
 * hosting CompanyContactsActivity, so pages never manage the fragment stack themselves.
 */
package com.tencent.wemeet.module.companycontacts.activity

import android.os.Bundle

import com.tencent.wemeet.sdk.base.BaseFragment

abstract class UserFragmentBase : BaseFragment(), UserFragmentController {

    /**
     * Null while the fragment is detached, which turns each forwarding call into a no-op.
     */
    private val activityCasted: CompanyContactsActivity?
        get() = activity as CompanyContactsActivity?

    override fun onBackPressed(): Boolean {
        // Returning false means a page does not consume the back press.
        return false
    }

    override fun activityFinish() {
        activityCasted?.finishCurrentActivity()
    }

    abstract fun getInviteImportType(): Int

    override fun enterFolder() {
        activityCasted?.enterFolder()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun popBackFragment() {
        activityCasted?.popBackFragment()
    }

    /** Closes this page: the host steps back to the page below it. */
    fun finish() {
        popBackFragment()
    }

    override fun toSearchPage() {
        activityCasted?.toSearchPage()
    }

    override fun toSelectPage() {
        activityCasted?.toSelectPage()
    }

    override fun toSelectedPage() {
        activityCasted?.toSelectedPage()
    }
}
