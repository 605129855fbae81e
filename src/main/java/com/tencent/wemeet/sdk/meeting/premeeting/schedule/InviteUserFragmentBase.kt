/*
 * Base for the fragments hosted by InviteUserActivity. Item storage, search navigation and back
 * navigation are forwarded to the host. Subclasses supply an import type and a refresh routine,
 * which runs once the activity is created and again whenever another fragment changes the shared
 * list.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.os.Bundle

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseFragment

abstract class InviteUserFragmentBase : BaseFragment(), InviteUserFragmentController {
    /**
     * Null while the fragment is detached. A host of any other type makes the cast throw.
     */
    private fun getActivityCasted(): InviteUserActivity? {
        return activity as InviteUserActivity?
    }

    override fun getInviteUserType(): Int {
        // Throws if the fragment has no arguments. A missing key yields 0.
        val arg = arguments!!
        return arg.getInt(InviteUserActivity.ARG_USER_TYPE)
    }

    override fun navigateToSearchPage() {
        val activity = getActivityCasted()
        activity?.navigateToSearchPage()
    }

    override fun getInvitedUserItems(): List<Variant.Map>? {
        return getActivityCasted()?.invitedUserItems
    }

    override fun navigateBack() {
        val activity = getActivityCasted()
        activity?.onBackPressed()
    }

    /**
     * False means the press is not consumed, so the activity moves on to hiding the keyboard and
     * then to default handling.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onInvitedUserItemsUpdate()
    }

    override fun requestUpdateInvitedUserItems(list: List<Variant.Map>) {
        val activity = getActivityCasted()
        activity?.requestUpdateFragments(list, this)
    }

    abstract fun getInviteImportType(): Int
    abstract fun onInvitedUserItemsUpdate()

    companion object {
        // Keeps a copy of each entry that has app_uid. For example, three entries where one lacks
        // the key give a list of two.
        fun sanitizeUserItems(list: Variant.List): ArrayList<Variant.Map> {
            val ret = ArrayList<Variant.Map>()
            for (variant in list) {
                val map = variant.asMap()
                if (map.has("app_uid")) {
                    ret.add(map.copy())
                }
            }
            return ret
        }
    }
}
