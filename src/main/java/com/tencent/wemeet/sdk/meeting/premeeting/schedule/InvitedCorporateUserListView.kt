/*
 * Runs the corporate invited-user list screen, which has a search box, a list view and delete,
 * continue-invite and select-all controls, and turns each user action into a numbered action sent
 * to a StatefulViewModel through handle. The owning controller must call init first, because
 * initView reads the edit flag and the controller that init stores. update packs the controller's
 * invited items into a map sent as action 1. The view model answers through updateUserList, which
 * refreshes paging state, the list, the header, the buttons and select-all, and hands any commit
 * list back to the controller. The controller is held weakly, so every call that goes through it
 * is skipped once it has been collected.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.auth.impl.PickWeWorkContactCallback
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.databinding.WmInvitedCorporateUserListViewBinding
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleCorporateInvitedListView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference

@WemeetModule(name = "app")
class InvitedCorporateUserListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, View.OnClickListener, ScheduleCorporateInvitedListView.IUserItemListener, PickWeWorkContactCallback {
    val binding = WmInvitedCorporateUserListViewBinding.inflate(LayoutInflater.from(getContext()), this)
    /**
     * Weak so that this view does not keep the controller alive; every use goes through get() and
     * quietly does nothing after collection.
     */
    private var mFragmentRef: WeakReference<InviteUserFragmentController>? = null

    private var mCanEdit: Boolean = false
    /**
     * True while the search box holds text; it decides whether an empty list shows the
     * empty-invite tip or the no-match tip.
     */
    private var mIsSearch: Boolean = false
    private var mWeWorkSessionKey: String = ""
    private var mWeWorkOpenUserId: String = ""
    /**
     * Sent as page_type by update; it stays 2 until init replaces it.
     */
    private var mInvitePageType: Int = 2

    companion object {
        const val MSG_UPDATE_SEARCH_BAR = 1001
    }

    fun init(
        fragment: InviteUserFragmentController,
        pageType: Int,
        key: String,
        useId: String,
        canEdit: Boolean
    ) {
        mInvitePageType = pageType
        mWeWorkSessionKey = key
        mWeWorkOpenUserId = useId
        mCanEdit = canEdit
        mFragmentRef = WeakReference(fragment)
        // Must come after the assignments above, because initView reads mCanEdit for the bottom
        // bar and the controller for the empty tip.
        initView()
    }

    /**
     * Runs after every edit, including clears made with setText(""), so a clear also resets
     * mIsSearch, hides the clear button and sends an empty search_text.
     */
    private fun onSearchTextChanged(newText: String) {
        binding.btnClear.visibility = if (newText.isEmpty()) GONE else VISIBLE
        mIsSearch = newText.isNotEmpty()
        getViewModel().handle(
            4,
            Variant.ofMap(
                "search_text" to newText
            )
        )
    }

    private fun initView() {
        initEmptyViewText()
        binding.btnDelete.setOnClickListener(this)
        binding.btnContinueInvite.setOnClickListener(this)
        binding.selectAll.setOnClickListener(this)
        binding.btnClear.setOnClickListener(this)
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                val newText = s.toString()
                onSearchTextChanged(newText)
            }
        })
        // Only gaining focus is reported, as first_focus true with action 4, and each time focus
        // returns it is sent again; losing focus sends nothing.
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                getViewModel().handle(4, Variant.ofMap("first_focus" to true))
            }
        }
        binding.bottomContent.visibility = if (mCanEdit) VISIBLE else GONE
        binding.inviteListView.setUserItemListener(this)
        // The header's left control first clears an active search and hides the keyboard; it asks
        // the controller to navigate back only when the box is already empty.
        binding.headerView.leftContainer.setOnClickListener {
            if (binding.etSearch.text.isEmpty()) {
                mFragmentRef?.get()?.navigateBack()
            } else {
                binding.etSearch.setText("")
                hideKeyboard()
            }
        }
    }

    private fun initEditMode() {
        // Applied again after each list refresh: 1 when editable, 0 otherwise.
        binding.inviteListView.setEditMode(if (mCanEdit) 1 else 0)
    }

    private fun initEmptyViewText() {
        // Leave the tip untouched until the invite user type is known
        val userType = mFragmentRef?.get()?.inviteUserType ?: return
        // Type 1 picks the host text; 2 and every other value fall back to the member text.
        val stringRes = when (userType) {
            1 -> R.string.wm_no_invited_corporate_host
            2 -> R.string.wm_no_invited_corporate_member
            else -> R.string.wm_no_invited_corporate_member
        }
        binding.tvEmptyInviteListTip.setText(stringRes)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnDelete -> {
                deleteUsers()
            }
            R.id.btnContinueInvite -> {
                addInviteUser()
            }
            R.id.btnClear -> {
                binding.etSearch.setText("")
                hideKeyboard()
            }
            R.id.selectAll -> {
                // The checkbox has already toggled when this runs, so checking sends 7 and
                // unchecking sends 8; updateSelectAllButton later overwrites the state from
                // select_all_status.
                if (binding.selectAll.isChecked) {
                    getViewModel().handle(7, Variant.newMap())
                } else {
                    getViewModel().handle(8, Variant.newMap())
                }
            }
        }
    }

    private fun hideKeyboard() {
        val imm =
            binding.etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    private fun deleteUsers() {
        getViewModel().handle(2, Variant.newMap())
    }

    private fun addInviteUser() {
        //拉取企业微信通讯录内部联系人
        getViewModel().handle(9, Variant.ofMap())
        // Failure sends action 10 with its code, cancel sends 10 with 2, and the trailing block
        // sends 10 with 0; the picked contacts arrive separately through onCompleted, because this
        // view is passed as the callback.
        AuthController.withView(this).onFailure {
            getViewModel().handle(10, Variant.ofInt(it))
        }.onCancel {
            getViewModel().handle(10, Variant.ofInt(2))
        }.byWeWork().pickContacts(
            mWeWorkSessionKey,
            mWeWorkOpenUserId,
            this
        ) {
            getViewModel().handle(10, Variant.ofInt(0))
        }
    }

    private fun onUserListUpdate(invitedList: List<Variant.Map>) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ScheduleInviteUserListView onUserListUpdate=${invitedList.size}", null, "unknown_file", "unknown_method", 0)
        binding.inviteListView.notifyUserListSetChanged(invitedList)
        // Visibility follows the same count the list view was just given.
        ensureInvitedListVisible(invitedList.size)
        initEditMode()
    }

    private fun ensureInvitedListVisible(count: Int) {
        // With count 0 and an active search, only the no-match tip shows; with count 0 and no
        // search, only the empty-invite tip shows; any positive count hides both tips and shows
        // the list.
        val empty = count <= 0
        binding.inviteListView.visibility = if (empty) GONE else VISIBLE
        if (mIsSearch) {
            binding.tvEmptyInviteListTip.visibility = GONE
            binding.tvNoFindNumber.visibility = if (empty) VISIBLE else GONE
        } else {
            binding.tvEmptyInviteListTip.visibility = if (empty) VISIBLE else GONE
            binding.tvNoFindNumber.visibility = GONE
        }
    }

    override fun onUserItemSelected(item: Variant.Map) {
        getViewModel().handle(5, item)
    }

    override fun onUserItemUnSelected(item: Variant.Map) {
        getViewModel().handle(6, item)
    }

    override fun onLoadMore() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "InvitedListView onLoadMore meeting id = ${InviteUserController.meetingId}", null, "unknown_file", "unknown_method", 0)
        // Load-more is keyed by the meeting id held on InviteUserController, sent as action 14.
        getViewModel().handle(14, Variant.ofInteger(InviteUserController.meetingId))
    }

    override val viewModelType: Int get() = 100

    @VMProperty(name = 560100)
    fun updateUserList(newValue: Variant.Map) {
        updateListState(newValue)
        onUserListUpdate(InviteUserFragmentBase.sanitizeUserItems(newValue.get("invite_list_array").asList()))
        updateTitle(newValue)
        updateDeleteButton(newValue)
        updateContinueInviteButton(newValue)
        updateSelectAllButton(newValue)
        // commit_list_array is optional; when it is present, its sanitized items are pushed to the
        // controller.
        if (newValue.has("commit_list_array")) {
            val commitList = InviteUserFragmentBase.sanitizeUserItems(newValue.get("commit_list_array").asList())
            mFragmentRef?.get()?.requestUpdateInvitedUserItems(commitList)
        }
    }

    fun updateListState(newValue: Variant.Map) {
        // Each paging key is optional and applied only when present, so a map without a key leaves
        // the list view's earlier load-fail, has-more or more-text state in place.
        if (newValue.has("load_fail")) {
            val loadFail = newValue.getBoolean("load_fail")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "InvitedListViewload_fail = $loadFail", null, "unknown_file", "unknown_method", 0)
            binding.inviteListView.onLoadFail(loadFail)
        }
        if (newValue.has("has_more")) {
            val hasMore = newValue.getBoolean("has_more")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "InvitedListViewhasMore = $hasMore", null, "unknown_file", "unknown_method", 0)
            binding.inviteListView.setHasMore(hasMore)
        }
        if (newValue.has("load_more_text")) {
            val loadMoreText = newValue.getString("load_more_text")
            binding.inviteListView.setMoreText(loadMoreText)
        }
    }

    private fun updateTitle(newValue: Variant.Map) {
        // With invite_limited present, the subtitle is shown in its own colour and the title is
        // set as well; without it the subtitle is hidden. Colours go through toColorOrDefault.
        if (newValue.has("invite_limited")) {
            binding.headerView.tvMiddleSub.text = newValue.getString("invite_limited")
            binding.headerView.tvMiddleSub.setTextColor(newValue.getString("invite_limited_color")
                .toColorOrDefault())
            binding.headerView.tvMiddleSub.visibility = VISIBLE

            binding.headerView.tvMiddle.text = newValue.getString("invite_title_count")
            binding.headerView.tvMiddle.setTextColor(newValue.getString("invite_title_count_color")
                .toColorOrDefault())
        } else {
            binding.headerView.tvMiddleSub.visibility = GONE
        }
        // This sets the title again when invite_title_count exists, and it is the only place the
        // title is made visible.
        if (newValue.has("invite_title_count")) {
            binding.headerView.tvMiddle.text = newValue.getString("invite_title_count")
            binding.headerView.tvMiddle.setTextColor(newValue.getString("invite_title_count_color")
                .toColorOrDefault())
            binding.headerView.tvMiddle.visibility = VISIBLE
        }
    }

    private fun updateDeleteButton(newValue: Variant.Map) {
        // Unlike the header keys, these are read without a has() check on every update.
        binding.btnDelete.text = newValue.getString("delete_button_text")
        binding.btnDelete.isEnabled = newValue.getBoolean("delete_button_enable")
    }

    private fun updateContinueInviteButton(newValue: Variant.Map) {
        binding.btnContinueInvite.isEnabled = newValue.getBoolean("invite_button_enable")
        binding.btnContinueInvite.text = newValue.getString("invite_button_text")
    }

    private fun updateSelectAllButton(newValue: Variant.Map) {
        // 0 means unchecked and enabled, 1 means unchecked and disabled, 2 means checked and
        // enabled; any other value leaves the checkbox as it was.
        when (newValue.getInt("select_all_status")) {
            0 -> {
                binding.selectAll.isChecked = false
                binding.selectAll.isEnabled = true
            }
            1 -> {
                binding.selectAll.isChecked = false
                binding.selectAll.isEnabled = false
            }
            //全选状态
            2 -> {
                binding.selectAll.isChecked = true
                binding.selectAll.isEnabled = true
            }
        }
    }

    override fun onCompleted(errorCode: Int, contactList: List<kotlin.Pair<String, String>>) {
        // Each picked pair becomes a map of open_userid (first) and name (second); for example,
        // two contacts give a two-map list sent with action 3. An empty result sends nothing and
        // shows the denied toast only when errorCode is 4.
        if (contactList.isNotEmpty()) {
            val list = Variant.newList()
            for (i in contactList.indices) {
                list.add(
                    Variant.ofMap(
                        "open_userid" to contactList[i].first,
                        "name" to contactList[i].second
                    )
                )
            }
            getViewModel().handle(3, list)
        } else {
            if (errorCode == 4) {
                (getActivity() as BaseActivity).showToast(R.string.wm_auth_denied_by_user)
            }
        }
    }

    fun update() {
        mFragmentRef?.get()?.apply {
            // Returns from update with nothing sent when the controller is gone or has no
            // invitedUserItems.
            val inviteList = invitedUserItems ?: return
            val value = Variant.newMap()
            value.set(
                "user_type",
                inviteUserType
            )
            value.set("page_type", mInvitePageType)
            val inviteListArray = Variant.newList()
            // Items are added one by one into a new Variant list, so the map carries its own list
            // object.
            for (v in inviteList) {
                inviteListArray.add(v)
            }
            value.set("invite_list_array", inviteListArray)
            // The qualified this is needed because inside apply the receiver is the controller.
            this@InvitedCorporateUserListView.getViewModel().handle(
                1,
                value
            )
        }
    }
}
