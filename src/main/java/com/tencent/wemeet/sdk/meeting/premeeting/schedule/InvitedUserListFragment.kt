/*
 * Fragment whose root view is an InvitedUserListView; it gives that view a reference to itself on
 * creation, then forwards invited-item updates and back presses to it.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.sdk.R

class InvitedUserListFragment : InviteUserFragmentBase() {

    private fun getViewCasted(): InvitedUserListView {
        // Fails with a cast exception when the root view is of another type.
        return view as InvitedUserListView
    }

    override fun onInvitedUserItemsUpdate() {
        getViewCasted().updateInvitedUserItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewCasted().setFragmentRef(this)
    }

    override val layoutId: Int get() = R.layout.wm_fragment_invited_user_list

    override fun onBackPressed(): Boolean {
        return getViewCasted().onBackPressed()
    }

    override fun getInviteImportType(): Int {
        return 1
    }
}
