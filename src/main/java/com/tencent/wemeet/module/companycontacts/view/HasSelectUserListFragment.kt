/*
 * Hosts the selected-invitee page: it binds the layout, points the list and the logic view back at
 * itself, and applies what the logic view reports. Updates arrive through
 * IHasSelectedUpdateListView: button and title text, the selected count, and whether confirm is
 * enabled. The count becomes the list's row count, and confirming pops this fragment.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.os.Bundle
import android.view.View

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.activity.UserFragmentBase
import com.tencent.wemeet.module.companycontacts.databinding.WmFragmentHasSelectedInviteUserBinding
import com.tencent.wemeet.module.companycontacts.model.InviteUserItem

class HasSelectUserListFragment : UserFragmentBase(), IUserItemListener, IHasSelectedUpdateListView {
    /**
     * This stays null until onViewCreated binds the view, so the binding?.let guards skip any
     * update that arrives earlier.
     */
    var binding: WmFragmentHasSelectedInviteUserBinding? = null

    override val layoutId: Int get() {
        return R.layout.wm_fragment_has_selected_invite_user
    }

    override fun getInviteImportType(): Int {
        return 2;
    }

    override fun onItemClick(item: InviteUserItem) {
    }

    override fun onItemFolderClick(item: InviteUserItem) {

    }

    override fun onUserItemSelect(item: InviteUserItem) {

    }

    override fun onUiUpdate(
        cancelBtn: String,
        okBtn: String,
        okBtnTextWithCount: String,
        inviteUsersText: String,
        inviteTitle: String
    ) {
        binding?.let { binding ->
            binding.confirmBtn.text = okBtn
            binding.hasSelectedTitle.text = inviteUsersText
        }

    }

    override fun onSelectedListCountsChanged(data: Long) {
        binding?.let {
            // The Long count is narrowed to Int and becomes the list's row count; for example, 4
            // selected users give four rows.
            it.selectedListView.notifyUserListSetChanged(data.toInt())

        }
    }

    override fun onEnableOkBtn(enable: Boolean) {
        binding?.let {
            it.confirmBtn.isEnabled = enable
        }
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = WmFragmentHasSelectedInviteUserBinding.bind(view);
        this.binding = binding
        binding?.let {
            it.selectedListView.setUserItemListener(this)
            // Registering here routes the logic view's text, count and enable updates into the
            // callbacks above.
            it.hasSelectedLogicView.setIHasSelectedUpdateListView(this)
            it.confirmBtn.setOnClickListener {
                popBackFragment()
            }

        }
    }




}
