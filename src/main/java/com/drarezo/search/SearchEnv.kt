/*
 * Defines what a search screen offers its result tabs and adapters on top of ChooseEnv selection:
 * the per-tab fragment map, the current keyword, whether rows can be picked, and tab switching.
 * The companion's call helper is a shared call action that opens the call action sheet for a user
 * or shows an error toast.
 */
package com.drarezo.search

import lib.common.tracker.EventTracker
import android.util.SparseArray
import com.drarezo.base.BaseFragment
import com.drarezo.contacts.choose.ChooseEnv
import com.drarezo.contacts.fragment.OrgCallFragment
import com.drarezo.search.fragment.SearchResultFragment
import com.drarezo.util.ToastUtils
import com.branoro.connect.R
import com.branoro.model.OrganizationUser

interface SearchEnv : ChooseEnv {
    val fragmentArrayMap: SparseArray<SearchResultFragment<*>>?
    val keyword: String?

    fun selectable(): Boolean
    fun setCurrentTab(position: Int)

    companion object {
        @JvmStatic
        fun call(fragment: BaseFragment, user: OrganizationUser?) {
            // The event is tracked before the null check, so a click with no user is still
            // counted.
            EventTracker.track("contacts_click_call_mobile", null)
            if (user != null) {
                OrgCallFragment.showCallActionSheet(
                    fragment.requireActivity(),
                    user
                )
            } else {
                ToastUtils.showShort(
                    fragment.requireContext(),
                    R.string.mc_get_user_info_error
                )
            }
        }
    }
}
