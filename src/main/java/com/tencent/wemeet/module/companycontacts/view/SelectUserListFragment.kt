/*
 * Runs the department-browsing screen for choosing invitees. It registers itself with
 * searchInviteListView as IUpdateListView, so count, level, title and load-state changes arrive as
 * callbacks that update the header, close button and "not ready" label. It also registers with
 * inviteUserTipsLogicView for the upgrade and reselect tips, and with selectListView for item
 * clicks. On a count change, the logic view is asked to rebind items for the new range before the
 * list is redrawn with that count. Selection changes go through InviteUserManager.updateListSelect
 * on the list's own userList.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.activity.UserFragmentBase
import com.tencent.wemeet.module.companycontacts.databinding.WmFragmentSelectInviteUserBinding
import com.tencent.wemeet.module.companycontacts.model.InviteUserItem
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class SelectUserListFragment : UserFragmentBase(), IUserItemListener, IUpdateListView, IInviteUserTips {
    private val TAG = "SelectUserListFragment:"

    private var binding: WmFragmentSelectInviteUserBinding? = null

    private var mLevel = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = WmFragmentSelectInviteUserBinding.bind(view)
        binding?.apply {
            // Back pops one fragment, while the close button finishes the whole activity.
            backBtn.setOnClickListener {
                popBackFragment()
            }
            selectCloseBtn.setOnClickListener {
                activityFinish()
            }
            selectSearchLayout.setOnClickListener {
                toSearchPage()
            }
            selectTipsUpgrade.setOnClickListener {
                onClickTipsUpgrade()
            }
            iconSelectTipsClose.setOnClickListener {
                onClickClose()
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, TAG + "archListCountsChanged onViewCreated", null, "unknown_file", "unknown_method", 0)
            selectListView.setUserItemListener(this@SelectUserListFragment)
            // setUpdateListView replays cached state at once, so the title, close button and load
            // label are filled in even when values arrived before this fragment bound.
            searchInviteListView.setUpdateListView(this@SelectUserListFragment)
            inviteUserTipsLogicView.setTipsCallBack(this@SelectUserListFragment)
        }
    }

    override fun getInviteImportType(): Int {
        return 2
    }

    override val layoutId: Int get() {
        return R.layout.wm_fragment_select_invite_user
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    override fun archListDeptTitle(data: String) {
        binding?.hasSelectedTitle?.text = data
    }

    override fun archListLevel(level: Long) {
        mLevel = level
        binding?.apply {
            // Only level 1 hides the close button; level 2 or any other value shows it.
            if (level == 1L)
                selectCloseBtn.visibility = View.GONE
            else
                selectCloseBtn.visibility = View.VISIBLE
        }
    }

    override fun archListCountsChanged(data: Long) {
        binding?.apply {
            // Rebinding for 0..data is requested before the list is redrawn. data is narrowed with
            // toInt, so a count above Int.MAX_VALUE would wrap.
            searchInviteListView.resetArchItemBindAction(data)
            selectListView.notifyUserListSetChanged(data.toInt())
        }
    }

    override fun onItemFolderClick(item: InviteUserItem) {
        enterFolder()
    }

    /**
     * This method goes up a department only through the logic view, and it does nothing before
     * binding.
     */
    fun backUpperDepartmentAction() {
        binding?.apply {
            searchInviteListView?.backUpperDepartmentAction()
        }
    }

    /**
     * A row click and a checkbox click are handled identically: the selection is updated in the
     * list's userList, and then the whole list is redrawn.
     */
    override fun onItemClick(item: InviteUserItem) {
        binding?.apply {
            InviteUserManager.updateListSelect(selectListView.userList, item)
            selectListView.notifyUserListSetChanged()
        }
    }

    override fun onUserItemSelect(item: InviteUserItem) {
        binding?.apply {
            InviteUserManager.updateListSelect(selectListView.userList, item)
            selectListView.notifyUserListSetChanged()
        }
    }

    override fun onDataLoadState(visible: Boolean, data: String) {
        binding?.apply {
            // While the loading label is visible, the search area is not clickable, so
            // toSearchPage cannot open until the load state hides it.
            selectSearchLayout.isClickable = !visible
            noReady.text = data
            if (visible)
                noReady.visibility = View.VISIBLE
            else
                noReady.visibility = View.GONE
        }
    }

    override fun onUpdateShowTips(isShow: Boolean, text: String, textColor: Long) {
        binding?.apply {
            selectTipsUpgrade.text = text
            // The Long colour is narrowed to its low 32 bits as an ARGB int; for example,
            // 0xFF000000L becomes the int 0xFF000000.
            selectTipsUpgrade.setTextColor(textColor.toInt())
            if (isShow)
                selectTipsUpgrade.visibility = View.VISIBLE
            else
                selectTipsUpgrade.visibility = View.GONE
        }
    }

    override fun onTipsInfo(isShow: Boolean, text: String, textColor: Long) {
        binding?.apply {
            selectTipsTxt.text = text
            selectTipsTxt.setTextColor(textColor.toInt())
            // isShow toggles the whole reSelectTipsLayout, including the close icon, and not just
            // the text.
            if (isShow)
                reSelectTipsLayout.visibility = View.VISIBLE
            else
                reSelectTipsLayout.visibility = View.GONE
        }
    }

    /**
     * 点击升级
     */
    private fun onClickTipsUpgrade() {
        binding?.apply {
            // The tip click is passed to the logic view; this fragment changes no views itself
            // here.
            inviteUserTipsLogicView.clickUpgrade()
        }
    }

    private fun onClickClose() {
        binding?.apply {
            inviteUserTipsLogicView.clickClose()
        }
    }

}
