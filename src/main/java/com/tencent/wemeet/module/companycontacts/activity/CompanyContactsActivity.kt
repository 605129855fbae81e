/*
 * Runs the invite-colleagues flow as a stack of fragments in fragmentLayout. The select list is
 * the root, and search, nested folder levels and the already-selected page are pushed over it
 * through addFragment. Fragments reach this activity through UserFragmentBase. The
 * hasSelectedLogicViewH view calls back through IHasSelectedUpdateListView to enable the confirm
 * button, report the selected count and set button texts. While started, the activity listens for
 * keyboard height changes as a Function1<Int, Unit>, and back presses use InviteUserManager.level
 * to either finish or climb one department level.
 */
package com.tencent.wemeet.module.companycontacts.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.tencent.wemeet.ktextensions.addSoftInputKeyboardListener
import com.tencent.wemeet.ktextensions.getContentViewInvisibleHeight
import com.tencent.wemeet.ktextensions.removeSoftInputKeyboardListener
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.databinding.WmActivityNewUserInviteBinding
import com.tencent.wemeet.module.companycontacts.view.HasSelectUserListFragment
import com.tencent.wemeet.module.companycontacts.view.IHasSelectedUpdateListView
import com.tencent.wemeet.module.companycontacts.view.InviteUserManager
import com.tencent.wemeet.module.companycontacts.view.SearchUserListFragment
import com.tencent.wemeet.module.companycontacts.view.SelectUserListFragment
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 邀请同事页面
 */
class CompanyContactsActivity : BaseActivity(), IHasSelectedUpdateListView, Function1<Int, Unit> {

    /**
     * Assigned in onCreateSafely; every other method reads it, so none may run before that.
     */
    lateinit var binding: WmActivityNewUserInviteBinding

    val invitedUserItems = arrayListOf<Variant.Map>()

    /**
     * These three fragments are created once and reused, which is why addFragment checks isAdded
     * before adding.
     */
    private val hasSelectedUserListFragment = HasSelectUserListFragment()
    private val searchUserListFragment = SearchUserListFragment()
    private val selectUserListFragment = SelectUserListFragment()
    override fun getLayoutId(): Int = R.layout.wm_activity_new_user_invite

    /**
     * Every call adds one back-stack entry named by the fragment's class, even when an already
     * added fragment is only shown. The selected page hides bottomLayout, and onBackPressed makes
     * it visible again when that page is on top.
     */
    private fun addFragment(fragment: Fragment) {
        if (fragment is HasSelectUserListFragment) {
            binding.bottomLayout.visibility = View.GONE
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "addFragment = ${fragment.javaClass.simpleName}", null, "unknown_file", "unknown_method", 0)
        supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_NONE)
            setCustomAnimations(
                R.anim.wm_company_contacts_enter_left,
                R.anim.wm_company_contacts_exit_left,
                R.anim.wm_company_contacts_enter_left,
                R.anim.wm_company_contacts_exit_left
            )
            // A reused fragment that is still attached is shown rather than added a second time to
            // the same container.
            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(R.id.fragmentLayout, fragment)
            }
            addToBackStack(fragment.javaClass.simpleName)
        }.commit()
    }

    /**
     * Opens the select list as the root page and registers this activity as the listener of
     * hasSelectedLogicViewH.
     */
    private fun initFragment() {
        addFragment(selectUserListFragment)
        binding.selectedTxtBottomLayout.setOnClickListener {
            toSelectedPage()
        }
        binding.hasSelectedLogicViewH.setIHasSelectedUpdateListView(this)
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // Must come before initFragment, which reads binding.
        binding = WmActivityNewUserInviteBinding.bind(findViewById<RelativeLayout>(R.id.CompanyContactsActivityBinding))
        initFragment()
    }

    /**
     * Replaces the click listener on each call, so a click acts only if the most recent call
     * passed true.
     */
    override fun onEnableOkBtn(enable: Boolean) {
        binding.confirmActivityBtn.isEnabled = enable
        binding.confirmActivityBtn.setOnClickListener {
            if (enable) {
                binding.hasSelectedLogicViewH.selectedUsersAction()
            }
        }
    }

    /**
     * A positive invisible height, for example 600 while the keyboard is up, becomes 600 of bottom
     * padding that lifts bottomLayout. A value of 0 resets the padding.
     */
    private fun setMarginForEditText() {
        if (getContentViewInvisibleHeight(this) > 0) {
            // 编辑框随着键盘的高度移动
            binding.bottomLayout.setPadding(
                0,
                0,
                0,
                getContentViewInvisibleHeight(this)
            )
        } else {
            // 编辑框返回原位置
            binding.bottomLayout.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * With 11 selected, the text row is shown and the horizontal list is hidden. With 10 or fewer,
     * the reverse holds. The horizontal list is notified of the count, as an Int, in both cases.
     */
    override fun onSelectedListCountsChanged(data: Long) {
        if (data > 10) {
            binding.selectedTxtBottomLayout.visibility = View.VISIBLE
            binding.hasInvitedUserHorizontalView.visibility = View.GONE
        } else {
            binding.selectedTxtBottomLayout.visibility = View.GONE
            binding.hasInvitedUserHorizontalView.visibility = View.VISIBLE
        }
        binding.hasInvitedUserHorizontalView.notifyUserListSetChanged(data.toInt())
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so padding updates happen only while the
        // activity is started.
        addSoftInputKeyboardListener(this, this)
    }

    override fun onStop() {
        super.onStop()
        removeSoftInputKeyboardListener(this, this)
    }

    /**
     * The passed height is ignored; setMarginForEditText measures the current invisible height
     * again.
     */
    override fun invoke(height: Int) {
        setMarginForEditText()
    }

    override fun onUiUpdate(
        cancelBtn: String,
        okBtn: String,
        okBtnTextWithCount: String,
        inviteUsersText: String,
        inviteTitle: String
    ) {
        // Only these two of the five texts are applied.
        binding.confirmActivityBtn.text = okBtnTextWithCount
        binding.selectedTxtBottomLayout.text = inviteUsersText
    }

    fun toSearchPage() {
        addFragment(searchUserListFragment)
    }

    fun toSelectPage() {
    }

    fun toSelectedPage() {
        addFragment(hasSelectedUserListFragment)
        // Pushes the selected page first, then asks hasSelectedLogicViewH to fill it.
        binding.hasSelectedLogicViewH.showSelectedAction()
    }

    fun popBackFragment() {
        onBackPressed()
    }

    fun enterFolder() {
        // Each folder level gets a new instance, so every level has its own back-stack entry to
        // pop.
        addFragment(SelectUserListFragment())
    }

    fun finishCurrentActivity() {
        // Does not finish the activity here; the cancel is handed to hasSelectedLogicViewH.
        binding.hasSelectedLogicViewH.cancelAction()
    }

    override fun onBackPressed() {
        // The top page is taken to be the last UserFragmentBase in the fragment list.
        val lastFragmentL = supportFragmentManager.fragments
            .filterIsInstance<UserFragmentBase>()
            .lastOrNull()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "popBackFragment lastFragmentL= ${lastFragmentL?.javaClass?.simpleName}", null, "unknown_file", "unknown_method", 0)
        // At level 1 with the select list on top, back closes the activity instead of popping the
        // root.
        if (InviteUserManager.level == 1L) {
            if (lastFragmentL is SelectUserListFragment) {
                finish()
                return
            }
        }
        if (lastFragmentL is HasSelectUserListFragment) {
            binding.bottomLayout.visibility = View.VISIBLE
        }
        // If hideSoftInput returns true, this press ends there. Otherwise a select list lowers the
        // level, for example from 3 to 2, and goes up one department before the pop.
        if (KeyboardUtil.hideSoftInput(this).not()) {
            if (lastFragmentL is SelectUserListFragment) {
                InviteUserManager.level = InviteUserManager.level - 1L
                lastFragmentL.backUpperDepartmentAction()
            }
            supportFragmentManager.popBackStack()
        }
    }
}
