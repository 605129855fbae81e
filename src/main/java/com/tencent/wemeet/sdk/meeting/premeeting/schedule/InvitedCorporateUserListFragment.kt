/*
 * Corporate invitee list page. It passes the launch arguments to its view on creation and forwards
 * each refresh to the view's update.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.os.Bundle
import android.view.View

import com.tencent.wemeet.sdk.R

class InvitedCorporateUserListFragment : InviteUserFragmentBase() {
    /**
     * Valid only while the fragment has a view, and the root view must be an
     * InvitedCorporateUserListView.
     */
    private val viewCasted
        get() = view as InvitedCorporateUserListView
    override val layoutId: Int
        get() = R.layout.wm_fragment_invited_corporate_user_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to page type 0, empty strings and editing off.
        viewCasted.init(
            this,
            arguments?.getInt(InviteUserActivity.ARG_INVITE_PAGE_TYPE)
                ?: 0,
            arguments?.getString(InviteUserActivity.ARG_WEWORK_SESSION_KEY) ?: "",
            arguments?.getString(InviteUserActivity.ARG_WEWORK_OPEN_USER_ID) ?: "",
            arguments?.getBoolean(InviteUserActivity.ARG_WEWORK_CAN_EDIT) ?: false
        )
    }

    /**
     * Tags the InviteeItemsEditEvent posted when this page edits the list.
     */
    override fun getInviteImportType() = 2

    override fun onInvitedUserItemsUpdate() {
        viewCasted.update()
    }
}
