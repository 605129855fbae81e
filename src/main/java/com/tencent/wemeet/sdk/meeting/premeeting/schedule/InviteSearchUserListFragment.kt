package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.sdk.R

/**
 * The invite page's search: finds contacts and adds them to the shared invitee list.
 */
class InviteSearchUserListFragment : InviteUserFragmentBase() {

    private fun getViewCasted(): InviteSearchUserListView {
        // The layout root is an InviteSearchUserListView.
        return view as InviteSearchUserListView
    }

    override val layoutId: Int get() = R.layout.wm_fragment_search_invite_user

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewCasted().setFragmentRef(this)
    }

    override fun onInvitedUserItemsUpdate() {
        getViewCasted().updateInvitedUserItems()
    }

    /** The search adds to the same invitee list as the edit page. */
    override fun getInviteImportType(): Int {
        return 1
    }
}
