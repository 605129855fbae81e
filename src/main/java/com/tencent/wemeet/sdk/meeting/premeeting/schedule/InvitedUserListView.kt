/*
 * Hosts the invited-user list screen. It binds a layout made of a header, an invited-user list, a
 * removal list and a delete button, and it passes user actions to a stateful view model as
 * numbered handle calls. The view model answers through the @VMProperty methods, which push
 * sanitized contact lists into both lists and into the owning fragment. That fragment is held only
 * weakly through fragmentRef. An integer mode switches between browsing and removing, and
 * setEditMode is the single place that changes it: it reshapes the widgets, refreshes the header
 * and reseeds the view model with the fragment's current invited items.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.databinding.WmFragmentInvitedUserListBinding
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInviteUserListView
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInvitedListView
import java.lang.ref.WeakReference

@WemeetModule(name = "app")
class InvitedUserListView : ConstraintLayout, MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * Assigned in onFinishInflate; because it is lateinit, any method that touches it before
     * inflation throws.
     */
    lateinit var binding: WmFragmentInvitedUserListBinding
    /**
     * Weak, so the view does not keep the fragment alive; every use goes through get() and quietly
     * does nothing once the reference is cleared.
     */
    var fragmentRef: WeakReference<InviteUserFragmentController>? = null
    // 0: normal mode, 1: edit (remove) mode
    var mode: Int = 0

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    private fun confirmDelUsers() {
        getViewModel().handle(9)
    }

    /**
     * A count of zero or less swaps the list for the empty-state tip, so 0 shows the tip and 3
     * shows the list; the header is refreshed too, because its normal-mode title embeds the count.
     */
    private fun ensureInvitedListVisible(count: Int) {
        val shouldHide = count <= 0
        binding.inviteListView.visibility = if (shouldHide) View.GONE else View.VISIBLE
        binding.tvEmptyInviteListTip.visibility = if (shouldHide) View.VISIBLE else View.GONE
        updateHeaderView()
    }

    private fun getInvitedUserCount(): Int {
        // Reads the fragment's items rather than the list widget, and yields 0 when the fragment
        // or its items are missing.
        return fragmentRef?.get()?.invitedUserItems?.size ?: 0
    }

    private fun initEmptyViewText() {
        // Without a fragment the tip keeps the text from its layout.
        val userType = fragmentRef?.get()?.inviteUserType ?: return

        // user type 1 invites hosts, anything else invites members
        val stringRes = if (userType == 1) {
            R.string.wm_no_invited_hosts
        } else {
            R.string.wm_no_invited_users
        }

        binding.tvEmptyInviteListTip.setText(stringRes)
    }

    private fun initHeaderView() {
        binding.headerView.setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
    }

    private fun initListeners() {
        binding.btDelMember.setOnClickListener(this)
        binding.headerView.setRightClickListener(this)
        binding.headerView.setLeftClickListener {
            fragmentRef?.get()?.navigateBack()
        }
        binding.inviteListView.setUserItemListener(object : ScheduleInvitedListView.IUserItemListener {

            override fun onInvitedUserItemDeleted(pos: Int) {
                getViewModel().handle(7, Variant.ofInt(pos))
            }

            override fun onInvitedUserSelected(pos: Int) {
                getViewModel().handle(2, Variant.ofInt(pos))
            }

            override fun onInvitedUserUnSelected(pos: Int) {
                getViewModel().handle(3, Variant.ofInt(pos))
            }

        })
        binding.rvDeleteMemberList.setUserItemListener(object : ScheduleInviteUserListView.IUserItemListener {

            override fun onSearchUserSelected(pos: Int) {
                getViewModel().handle(6, Variant.ofInt(pos))
            }

        })
    }

    /**
     * Seeds the view model with the current invited items as the selection and an empty temporary
     * list, so the removal list starts each session empty.
     */
    private fun initQueryContactViewModel(items: List<Variant.Map>) {
        val userType = fragmentRef?.get()?.inviteUserType ?: return
        getViewModel().handle(
            8, Variant.ofMap(
                "user_type" to userType,
                "select_contact_type" to 1,
                "select_contact_list" to Variant.newList().also { list -> items.forEach { list.add(it) } },
                "tmp_select_contact_list" to Variant.newList(),
                "meeting_id" to InviteUserController.meetingId
            )
        )
    }

    private fun onInvitingListUpdate(list: List<Variant.Map>) {
        // Acts only in edit mode, where the removal list is visible; in normal mode the temporary
        // list is ignored.
        if (binding.rvDeleteMemberList.visibility != View.VISIBLE) return
        binding.btDelMember.run {
            visibility = View.VISIBLE
            // The label is formatted with the temporary list size, so two entries give the button
            // string filled with 2.
            text = context.getString(R.string.wm_invite_del_button, list.size)
        }
        binding.rvDeleteMemberList.notifyUserListSetChanged(list)
    }

    private fun onUserListUpdate(list: List<Variant.Map>) {
        binding.inviteListView.notifyUserListSetChanged(list)
        ensureInvitedListVisible(list.size)
    }

    /**
     * Every switch, into edit mode or out of it, reruns initQueryContactViewModel, which resets
     * the view model's temporary list to empty.
     */
    private fun setEditMode(editMode: Int) {
        mode = editMode
        binding.inviteListView.setEditMode(editMode)
        binding.rvDeleteMemberList.run { visibility = if (editMode == 1) View.VISIBLE else View.GONE }
        binding.btDelMember.run { visibility = if (editMode == 1) View.VISIBLE else View.GONE }
        updateHeaderView()
        fragmentRef?.get()?.run {
            invitedUserItems?.let {
                initQueryContactViewModel(it)
            }
        }
    }

    private fun showModifyInviteActionSheet() {
        val userType = fragmentRef?.get()?.inviteUserType ?: return
        val invitingResId = if (userType == 1) {
            R.string.wm_schedule_invitee_fragment_menu_invite_host
        } else {
            R.string.wm_schedule_invitee_fragment_menu_invite_member
        }
        ActionSheetHolder.get(this)?.run {
            addButton(invitingResId, R.id.menu_invite)
            // The remove entry appears only when at least one user is invited, so an empty list
            // offers only the invite and cancel entries.
            if (getInvitedUserCount() > 0) {
                addButton(
                    R.string.wm_schedule_invitee_fragment_menu_remove,
                    R.id.menu_remove
                )
            }
            addCancelButton(R.string.wm_cancel)
            // Positions 0 and 1 are forwarded as the same int; any other position only dismisses
            // the sheet.
            setOnButtonClickListener { _, position, _ ->
                when (position) {
                    0 -> {
                        getViewModel().handle(10, Variant.ofInt(0))
                    }
                    1 -> {
                        getViewModel().handle(10, Variant.ofInt(1))
                    }
                }
                dismissAnimated()
            }
            showAnimated()
        }
    }

    private fun updateHeaderView() {
        val userType = fragmentRef?.get()?.inviteUserType ?: return
        // The right-hand menu is enabled only in normal mode, so the action sheet cannot be
        // reopened while editing.
        binding.headerView.setRightClickable(mode == 0)
        binding.headerView.setRightImage(mode == 0, R.drawable.wm_dot_more_normal)
        // User types other than 1 and 2 leave the title unchanged.
        when (mode) {
            1 -> {
                when (userType) {
                    1 -> {
                        binding.headerView.setMiddleText(R.string.wm_schedule_invitee_fragment_title_remove_invited_host)
                    }
                    2 -> {
                        binding.headerView.setMiddleText(R.string.wm_schedule_invitee_fragment_title_remove_invited_member)
                    }
                }
            }
            0 -> {
                val count = getInvitedUserCount()
                when (userType) {
                    1 -> {
                        binding.headerView.setMiddleText(context.getString(R.string.wm_schedule_invitee_fragment_title_invited_host, count))
                    }
                    2 -> {
                        binding.headerView.setMiddleText(context.getString(R.string.wm_schedule_invitee_fragment_title_invited_member, count))
                    }
                }
            }
        }
    }

    override fun getViewParams(): Variant {
        return super<MVVMView>.getViewParams()
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super<MVVMView>.onActivityLifecycleEvent(event)
    }

    override fun onStateChange(data: StatefulData) {
        super<MVVMView>.onStateChange(data)
    }

    /**
     * In edit mode, back returns to normal mode and reports the press as consumed; otherwise it
     * returns false so the caller handles it.
     */
    fun onBackPressed(): Boolean {
        if (mode == 1) {
            setEditMode(0)
            return true
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rightContainer -> {
                showModifyInviteActionSheet()
            }
            R.id.btDelMember -> {
                confirmDelUsers()
            }
        }
    }

    override val viewModelType: Int get() = 25

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding waits for inflation so the child views exist; listeners are attached once here,
        // while text that depends on the fragment waits for setFragmentRef.
        binding = WmFragmentInvitedUserListBinding.bind(this)
        initHeaderView()
        initListeners()
    }

    @VMProperty(name = 560205)
    fun routerResult(newValue: Variant.Map) {
        // URLs that match neither scheme, or a missing URL, are ignored.
        when (newValue.getString("scheme_url")) {
            "wemeet://page/premeeting/schedule/add_invitee" -> {
                fragmentRef?.get()?.navigateToSearchPage()
            }
            "wemeet://page/premeeting/schedule/remove_invitee" -> {
                setEditMode(1)
            }
        }
    }

    fun setFragmentRef(fragment: InvitedUserListFragment) {
        fragmentRef = WeakReference(fragment)
        // Both refreshes are repeated here because they returned early while fragmentRef was still
        // null.
        updateHeaderView()
        initEmptyViewText()
    }

    @VMProperty(name = 560210)
    fun showContacts(newValue: Variant.Map) {
        val inviteList = InviteUserFragmentBase.sanitizeUserItems(newValue.get("select_contact_list").asList().copy())
        val inviteTmpList = InviteUserFragmentBase.sanitizeUserItems(newValue.get("tmp_select_contact_list").asList().copy())
        // In normal mode the fragment's items follow the view model; in edit mode only the widgets
        // change, and the fragment keeps its list until showFinalContactList commits.
        if (mode == 0) {
            fragmentRef?.get()?.requestUpdateInvitedUserItems(inviteList)
        }
        onUserListUpdate(inviteList)
        onInvitingListUpdate(inviteTmpList)
    }

    @VMProperty(name = 560204)
    fun showFinalContactList(newValue: Variant.List) {
        // Commits the final list to the fragment, empties the removal list and leaves edit mode,
        // which also reseeds the view model.
        val list = InviteUserFragmentBase.sanitizeUserItems(newValue)
        fragmentRef?.get()?.requestUpdateInvitedUserItems(list)
        binding.rvDeleteMemberList.notifyUserListSetChanged(emptyList())
        setEditMode(0)
    }

    /**
     * Public refresh of visibility and of the view model's seed; it does nothing if the fragment
     * or its items are missing.
     */
    fun updateInvitedUserItems() {
        fragmentRef?.get()?.invitedUserItems?.let {
            ensureInvitedListVisible(it.size)
            initQueryContactViewModel(it)
        }
    }

}
