/*
 * Drives the meeting member panel: a search bar, a search-result view and a container whose
 * children are shown one at a time by setCurrentItem. View-model properties arrive through the
 * @VMProperty methods, which rebuild the in-meeting list with two header rows in front, push the
 * waiting list into its tab, or post EventBus events for other screens. Search text goes from the
 * search bar into the inner state helper, which sends the keyword to the view model. The result
 * map comes back through onSearchResult, and its count is fed to the helper again, whose
 * onStateChanged switches view visibility and saves or restores the member list scroll position.
 * Menu dialogs come from setMemberMenuDialogView, so until it is called, waiting-room member
 * clicks do nothing.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.databinding.WmFragmentUserListMeetingMembersBinding
import com.tencent.wemeet.module.member.view.waitingroom.WaitingMemberMenuDialogView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.event.GotoSubSearchEvent
import com.tencent.wemeet.sdk.event.HostControlPanelHiddenEvent
import com.tencent.wemeet.sdk.event.InMeetingUserListUpdateHeaderEvent
import com.tencent.wemeet.sdk.event.OpenWaitingRoomEvent
import com.tencent.wemeet.sdk.event.ShowNormalSearchVIewEvent
import com.tencent.wemeet.sdk.event.UserListMemberUpdateEvent
import com.tencent.wemeet.sdk.ktextensions.getDp
import com.tencent.wemeet.sdk.meeting.inmeeting.IBackPressHandler
import com.tencent.wemeet.sdk.meeting.inmeeting.SearchStateHelper
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchInputView
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus

/**
 * Back presses are answered entirely by the search state helper, so whether this view consumes one
 * depends only on that helper's result.
 */
@WemeetModule(name = "member")
class UserListMemberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, IBackPressHandler {

    companion object {
        const val TAG = "UserListMemberView"
        /**
         * Lists of up to 20 entries are logged in full, and longer ones only by their size, in
         * onUpdateUserList.
         */
        const val USER_LIST_MAX_LOG_SIZE = 20
        /**
         * Heights in dp for the control buttons frame (69 in landscape, 94 in portrait), converted
         * to pixels with getDp wherever they are applied.
         */
        const val LAND_HEIGHT = 69
        const val PORTRAIT_HEIGHT = 94
        /**
         * The two placeholder rows always take positions 0 and 1 of the list given to the user
         * list view, so member rows start at position 2.
         */
        private fun addHeaders(list: MutableList<Variant.Map>) {
            list.add(Variant.ofMap("holder_view_type" to "search"))
            list.add(Variant.ofMap("holder_view_type" to "indicator"))
        }
    }

    override val viewModelType: Int get() {
        return 3
    }

    /**
     * Inflated with this view as parent during construction, so every child view already exists
     * when onViewTreeInflated and the view-model callbacks run.
     */
    val binding =
        WmFragmentUserListMeetingMembersBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Both dialogs stay null until setMemberMenuDialogView assigns them.
     */
    private var mMemberMenuDialogView: InMeetingMemberMenuDialogView? = null
    private var mWaitingMemberMenuDialogView: WaitingMemberMenuDialogView? = null

    val searchStateHelper: SearchStateHelper
        get() = mSearchStateHelper

    /**
     * The helper is notified only after the base class has handled the attach, and the same order
     * is kept on detach.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        mSearchStateHelper.onViewModelAttached()
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        mSearchStateHelper.onViewModelDetached()
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onViewTreeInflated", null, "unknown_file", "unknown_method", 0)
        // The same listener goes to both tabs, so either tab can switch the container to another
        // child by index through setCurrentItem.
        val tabSwitchListener = { idx: Int -> setCurrentItem(idx) }
        binding.inMeetingTab.binding.userListView.setSwitchTabListener(tabSwitchListener)
        // This may still pass null if setMemberMenuDialogView has not run yet, which is why that
        // method passes the dialog to the list view again.
        binding.inMeetingTab.binding.userListView.setMemberMenuDialogView(mMemberMenuDialogView)
        binding.waitingRoomTab.setSwitchTabListener(tabSwitchListener)
        initControlViews()
        initSearchViews()
        binding.titlelayout.setOnClickListener { // 点击标题栏，列表滚动到顶部
            binding.inMeetingTab.binding.userListView.smoothScrollToPosition(0)
            // Both lists are scrolled, whichever of them is visible at the time.
            binding.waitingRoomTab.binding.waitingRoomMembersRV.smoothScrollToPosition(0)
        }
        binding.waitingRoomTab.setMemberActionViewModel(viewModel)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        Log.d(TAG, "VIEW onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // A null configuration compares unequal to landscape, so it is treated as portrait here
        // and in the height below.
        binding.inMeetingTab.binding.hostControlBtnContainer.onScreenOrientationChange(
            newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
        binding.inMeetingTab.binding.memberControlBtnContainer.onScreenOrientationChange(
            newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
        binding.inMeetingTab.binding.controlButtonsFrame.layoutParams.height =
            if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) LAND_HEIGHT.getDp() else PORTRAIT_HEIGHT.getDp()
    }

    /**
     * Sets the starting height from the current resources, because onConfigurationChanged only
     * reports later changes.
     */
    private fun initControlViews() {
        val height =
            if (context.resources.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) LAND_HEIGHT.getDp() else PORTRAIT_HEIGHT.getDp()
        binding.inMeetingTab.binding.controlButtonsFrame.layoutParams.height = height
    }

    private fun initSearchViews() {
        binding.searchresult.setObserver(mSearchResultViewObserver)
        binding.userSearchBar.setCallBack(object : SearchInputView.SearchInputViewCallback {
            override fun onSearchInputFocused() {
                mSearchStateHelper.onSearchInputFocused()
            }

            override fun onSearchInputChanged(key: String?) {
                mSearchStateHelper.onSearchInputChanged(key.toString())
            }

            override fun cancelSearch() {
                handleCancelSearch()
            }
        })
    }

    /**
     * Property initializers run in declaration order, so binding exists before this helper is
     * built, and the helper reads binding on each call rather than caching it.
     */
    private val mSearchStateHelper = SearchStateHelperImpl()
    /**
     * Sends result-view actions back to this view: going to the main search hides the back button,
     * cancel and empty results go to the helper, sub-search is broadcast, and waiting-room actions
     * reuse the same handlers as the tab.
     */
    private val mSearchResultViewObserver =
        object : InMeetingSearchResultView.InMeetingSearchResultObserver {
            override fun gotoMainSearch() {
                binding.userSearchBar.hideBackButton()
            }

            override fun cancelSearch() {
                mSearchStateHelper.onSearchCancelled()
            }

            override fun gotoSearchNone() {
                // An empty result is reported as a count of zero, the same path handleSearch uses
                // with a real count.
                mSearchStateHelper.onUserListCountChanged(0)
            }

            override fun gotoSubSearch(isMeeting: Boolean) {
                // Posted sticky so subscribers that register later still receive the last value.
                EventBus.getDefault().postSticky(GotoSubSearchEvent(isMeeting))
            }

            override fun getSearchKey(): String {
                return mSearchStateHelper.doGetKeyword()
            }

            override fun waitingRoomAllow(item: Variant.Map) {
                handleWaitingRoomAllow(item)
            }

            override fun waitingRoomRemove(item: Variant.Map) {
                handleWaitingRoomRemove(item)
            }

            override fun waitingRoomUserClick(item: Variant.Map) {
                handleWaitingMemberClick(item)
            }

        }

    @VMProperty(name = 250017)
    fun onHostControlPanelHiddenChanged(hidden: Boolean) {
        // Converts the flag to a visibility value, hidden giving GONE and otherwise VISIBLE, and
        // keeps it sticky for late subscribers.
        EventBus.getDefault().postSticky(HostControlPanelHiddenEvent(if (hidden) View.GONE else View.VISIBLE))
    }


    @VMProperty(name = 250014)
    fun onHostControlPanelTitleUpdate(title: String) {
        binding.titledes.text = title
    }

    @VMProperty(name = 250012)
    fun onInmeetingUserCount(newValue: Int) {
        EventBus.getDefault().post(UserListMemberUpdateEvent(0, newValue))
    }

    @VMProperty(name = 250027)
    fun onMeetingUserTitleChanged(title: Variant) {
        // Index 0 gets this title and index 1 gets the one from onWaitingUserTitleChanged, both in
        // the list indicator and in the waiting tab, so the two indicators stay identical.
        binding.inMeetingTab.binding.userListView.updateIndicatorTitle(
            0, title.asString()
        )
        binding.waitingRoomTab.updateIndicatorTitle(
            0, title.asString()
        )
    }

    private fun onRenameUserComplete(params: Variant) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onRenameUserComplete, params = $params", null, "unknown_file", "unknown_method", 0)
        if (params.asMap()["result"].asInt() == 0) {  // 改名成功
            Toast.makeText(
                getActivity(this), R.string.wm_dialog_toast_modify_name_success, Toast.LENGTH_SHORT
            ).show()
        }
    }

    @VMProperty(name = 250026)
    fun onUpdateSearchUI(newValue: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, newValue.toString(), null, "unknown_file", "unknown_method", 0)
    }

    /**
     * 搜索入会成员或者等待室成员，在结果界面进行相关操作
     */
    @VMProperty(name = 250026)
    fun onSearchResult(newValue: Variant.Map) {
        Log.i(TAG, "onSearchResult MembersVm_kUpdateSearchUI")
        // The result view renders the map and returns a count, which handleSearch passes to the
        // helper to choose the next search state.
        handleSearch(newValue)
    }


    @VMProperty(name = 250018)
    fun onUpdateHeader(newValue: String) {
        val updateHeaderEvent = InMeetingUserListUpdateHeaderEvent(newValue)
        EventBus.getDefault().post(updateHeaderEvent)
    }


    @VMProperty(name = 250016)
    fun onUpdateSelfInfo(newValue: Variant.Map) {
        // Only the "user_id" entry of the self-info map is used.
        binding.inMeetingTab.binding.userListView.setUserId(newValue.getString("user_id"))
    }

    @VMProperty(name = 250031)
    fun onUpdateContactsOrgInfo(size: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUpdateContactsOrgInfo size = $size", null, "unknown_file", "unknown_method", 0)
        // The size is only logged, and the list view is re-notified without new rows.
        onUserListUpdate()
    }

    @VMProperty(name = 250011)
    fun onUpdateUserList(newValue: Variant.List) {
        if (newValue.sizeDeprecated() <= USER_LIST_MAX_LOG_SIZE) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "MembersVm_kUserList: $newValue", null, "unknown_file", "unknown_method", 0)
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "MembersVm_kUserList: ${newValue.sizeDeprecated()}", null, "unknown_file", "unknown_method", 0)
        }
        // Rows are built from a copy, so later changes to the view model's list do not reach the
        // rows handed to the list view.
        onUserListUpdate(newValue.copy())
        // While the result view is open with an empty keyword, it is given the full member list,
        // with null for the waiting list, so it mirrors the unfiltered data.
        if (binding.searchresult.visibility == VISIBLE && TextUtils.isEmpty(mSearchStateHelper.doGetKeyword())) {
            binding.searchresult.handleSearchKeyNull(newValue, null)
        }
    }

    @VMProperty(name = 250025)
    fun onShowWaitingMembersChanged(showWaiting: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "MembersVm_kShowWaitingMembers $showWaiting", null, "unknown_file", "unknown_method", 0)
        // Results show section headers only while the waiting room is shown, and turning it off
        // forces child 0 of the container to be visible.
        binding.searchresult.setNeedSectionHeader(showWaiting)
        EventBus.getDefault().postSticky(OpenWaitingRoomEvent(showWaiting))
        binding.inMeetingTab.binding.userListView.updateIndicator(showWaiting)
        if (!showWaiting) {
            setCurrentItem(0)
        }
    }

    /**
     * Holds a copy of the last waiting list and is replaced on every change, so it is null until
     * the first one arrives.
     */
    private var mWaitingRoomUserList: Variant.List? = null


    @VMProperty(name = 250028)
    fun onWaitingUserTitleChanged(title: Variant) {
        binding.inMeetingTab.binding.userListView.updateIndicatorTitle(
            1, title.asString()
        )
        binding.waitingRoomTab.updateIndicatorTitle(
            1, title.asString()
        )
    }


    @VMProperty(name = 250022)
    fun onWaitingUserListChanged(list: Variant.List) {
        mWaitingRoomUserList = list.copy()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onWaitingUserListChanged mWaitingRoomUserList = $mWaitingRoomUserList", null, "unknown_file", "unknown_method", 0)
        // Assigned on the line above, so the value is non-null here.
        binding.waitingRoomTab.onWaitingUserList(mWaitingRoomUserList!!)
        if (binding.searchresult.visibility == VISIBLE && TextUtils.isEmpty(mSearchStateHelper.doGetKeyword())) {
            // This passes the incoming list rather than the stored copy, with null for the
            // in-meeting list.
            binding.searchresult.handleSearchKeyNull(null, list)
        }

    }

    /**
     * Example: a list of three members gives five rows, the search row, the indicator row and then
     * the three entries. An entry whose type() is 6 or 4 is wrapped as {"index": value}, and any
     * other entry is copied as a map.
     */
    private fun onUserListUpdate(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUserListUpdate", null, "unknown_file", "unknown_method", 0)
        val headers = mutableListOf<Variant.Map>().apply {
            addHeaders(this)
        }

        for (i in 0 until list.sizeDeprecated()) {
            val value = list[i]
            headers.add(
                if (value.type() == 6 || value.type() == 4) Variant.ofMap("index" to value.asInteger()) else value.asMap()
                    .copy()
            )
        }
        binding.inMeetingTab.binding.userListView.notifyUserListSetChanged(list = headers)
    }

    /**
     * Re-notifies the list view without giving it new rows.
     */
    private fun onUserListUpdate() {
        binding.inMeetingTab.binding.userListView.notifyUserListSetChanged()
    }

    /**
     * Clamps the index to the last child. With two children, idx 5 becomes 1, so child 1 is set
     * VISIBLE and child 0 GONE. With no children the loop does not run and nothing changes.
     */
    private fun setCurrentItem(idx: Int) {
        var index = idx
        if (index >= binding.userListContainer.childCount) {
            index = binding.userListContainer.childCount - 1
        }
        val childCount = binding.userListContainer.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                if (index == i) {
                    binding.userListContainer.getChildAt(i).visibility = View.VISIBLE
                } else {
                    binding.userListContainer.getChildAt(i).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Refreshes both lists when the hosting dialog is shown, and if the waiting adapter is not set
     * yet only the member list is refreshed.
     */
    fun onDialogFragmentShow() {
        onUserListUpdate()
        onWaitingListUpdate()
    }

    private fun onWaitingListUpdate() {
        binding.waitingRoomTab.binding.waitingRoomMembersRV.adapter?.notifyDataSetChanged()
    }

    override fun onBackPressed(): Boolean {
        return mSearchStateHelper.onBackPressed()
    }

    fun pagerScrollTo(idx: Int) {
        setCurrentItem(idx)
    }

    @VMProperty(name = 250024)
    fun onWaitinglistScrollTopChanged(scrollTop: Variant) {
        // Only a true value scrolls, and offset 0 puts the first item flush with the top.
        if (scrollTop.asBoolean()) {
            (binding.waitingRoomTab.binding.waitingRoomMembersRV.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * The item is sent first, then an action without parameters follows, and
     * handleWaitingRoomRemove uses the same order with a different second action.
     */
    fun handleWaitingRoomAllow(item: Variant.Map) {
        viewModel.handle(1116, item)
        viewModel.handle(1118)
    }

    fun handleWaitingRoomRemove(item: Variant.Map) {
        viewModel.handle(1116, item)
        viewModel.handle(1117)
    }

    fun handleWaitingMemberClick(item: Variant.Map) {
        mWaitingMemberMenuDialogView?.showWith(item)
    }

    /**
     * Hides the back button before telling the helper, whereas the result view's own cancel only
     * tells the helper.
     */
    fun handleCancelSearch() {
        binding.userSearchBar.hideBackButton()
        mSearchStateHelper.onSearchCancelled()
    }

    private fun handleSearch(newValue: Variant.Map) {
        Log.i(TAG, "handleSearch")
        val result = binding.searchresult.searchResult(newValue)
        mSearchStateHelper.onUserListCountChanged(result)
    }

    /**
     * Also forwards the member dialog to the list view, because onViewTreeInflated may have passed
     * it while it was still null.
     */
    fun setMemberMenuDialogView(
        memberMenuDialogView: InMeetingMemberMenuDialogView?,
        waitingMemberMenuDialogView: WaitingMemberMenuDialogView?
    ) {
        mMemberMenuDialogView = memberMenuDialogView
        mWaitingMemberMenuDialogView = waitingMemberMenuDialogView
        binding.inMeetingTab.binding.userListView.setMemberMenuDialogView(mMemberMenuDialogView)
    }

    /**
     * Inner class, so it reaches the outer binding and viewModel directly.
     */
    private inner class SearchStateHelperImpl : SearchStateHelper() {
        /**
         * Holds whatever savePositionState returned between entering and leaving search, and is
         * cleared when restored.
         */
        private var userListPositionState: Any? = null

        override fun doGetKeyword(): String {
            return binding.userSearchBar.getSearchWord()
        }

        override fun doRestoreKeyword(keyword: String?) {
            if (keyword != null) {
                binding.userSearchBar.updateSearchKey(keyword)
            }
        }

        /**
         * A null keyword is sent as an empty string under "search_text".
         */
        override fun doSearchUsers(keyword: String?) {
            val params = Variant.newMap().apply {
                set("search_text", keyword.orEmpty())
                Log.i(TAG, "doSearchUsers: ${keyword.orEmpty()}")
            }
            viewModel.handle(1108, params)
        }

        override fun isInMainSearch(): Boolean {
            return binding.searchresult.isInMainSearch()
        }

        /**
         * The log labels give the states: 2 enter, 3 ready, 4 no result, 5 result found, 6 leave.
         * Any other value is ignored.
         */
        override fun onStateChanged(newState: Int) {
            Log.i(TAG, "onStateChanged: $newState")
            when (newState) {
                2 -> {
                    Log.i(TAG, "onStateChanged: ${"STATE_ENTER"}")
                    binding.searchresult.setVisibility(VISIBLE)
                    binding.searchresult.setSearchState(0)
                    binding.userListContainer.setVisibility(VISIBLE)
                    binding.inMeetingTab.binding.controlButtonsFrame.setVisibility(GONE)
                    binding.userSearchBar.showCancelButton()
                    // The position is saved before the reset, because saving afterwards would
                    // store the top position instead of where the user was.
                    saveUserListPosition()
                    resetUserListPosition()
                }
                3 -> {
                    Log.i(TAG, "onStateChanged: ${"STATE_READY"}")
                    binding.searchresult.setVisibility(VISIBLE)
                    binding.searchresult.setSearchState(1)
                    binding.userListContainer.setVisibility(VISIBLE)
                    resetUserListPosition()
                }
                4 -> {
                    Log.i(TAG, "onStateChanged: ${"STATE_RESULT_NONE"}")
                    binding.searchresult.setVisibility(VISIBLE)
                    binding.searchresult.setSearchState(2)
                    // With no results, the list container is hidden but its scroll position is not
                    // reset.
                    binding.userListContainer.setVisibility(GONE)
                }
                5 -> {
                    Log.i(TAG, "onStateChanged: ${"STATE_RESULT_FOUND"}")
                    binding.searchresult.setVisibility(VISIBLE)
                    binding.searchresult.setSearchState(3)
                    binding.userListContainer.setVisibility(GONE)
                    resetUserListPosition()
                }
                // Undoes entering search: it hides the bar and results, clears the input and
                // keyboard, shows the control buttons again and restores the saved list position.
                6 -> {
                    Log.i(TAG, "onStateChanged: ${"STATE_LEAVE"}")
                    EventBus.getDefault().post(ShowNormalSearchVIewEvent())
                    binding.userSearchBar.visibility = GONE
                    binding.searchresult.visibility = GONE
                    binding.searchresult.setSearchState(4)
                    binding.userListContainer.visibility = VISIBLE
                    binding.userSearchBar.clearInputFocus()
                    KeyboardUtil.hideSoftInput(binding.userSearchBar)
                    binding.userSearchBar.setSearchNull()
                    binding.inMeetingTab.binding.controlButtonsFrame.visibility = VISIBLE
                    binding.userSearchBar.hideCancelButton()
                    restoreUserListPosition()
                }
                else -> {}
            }
        }

        /**
         * 保存UserList位置状态
         */
        private fun saveUserListPosition() {
            userListPositionState = binding.inMeetingTab.binding.userListView.savePositionState()
        }

        /**
         * 恢复UserList位置状态
         */
        private fun restoreUserListPosition() {
            binding.inMeetingTab.binding.userListView.restorePositionState(userListPositionState)
            // Cleared after restoring, so a second leave without a new enter passes null to
            // restorePositionState.
            userListPositionState = null
        }

        private fun resetUserListPosition() {
            binding.inMeetingTab.binding.userListView.scrollToPosition(0)
        }

    }

}
