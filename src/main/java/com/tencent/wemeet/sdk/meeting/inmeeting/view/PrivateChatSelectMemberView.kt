/*
 * Builds a bottom-sheet panel for picking a private chat or bullet-chat target from the in-meeting
 * members and, when shown, the waiting-room members. Each bind from the view model (property
 * 180700) rebuilds typed item lists that back two RecyclerViews through PrivateChatAdapter, or
 * routes the data into the search result views while a search is active. A tab indicator switches
 * which list is visible, and its chosen tab survives rebuilds through tabItem. Clicks on users,
 * groups or search results go through updateSelectedItem, which sends a view-model action chosen
 * by getActionType and then refreshes check marks in the in-meeting list. The panel moves between
 * the search results and a sub-search view with paired slide animations.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.bottomsheet.IPanelStackView
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.databinding.WmDialogPrivateChatUserSelectBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListTabIndicator
import com.tencent.wemeet.sdk.meeting.inmeeting.view.waitingroom.SnappyScrollLogic
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.getVisible
import com.tencent.wemeet.sdk.view.setVisible

/**
 * 选择聊天成员
 */
@WemeetModule(name = "app")
open class PrivateChatSelectMemberView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), MVVMView<StatefulViewModel>, IPanelStackView, InMeetingSearchResultView.InMeetingSearchResultObserver, InMeetingSearchResultView.SearchListViewBuilder {
    /**
     * Items behind the waiting-room RecyclerView, rebuilt in full on each bind by
     * updateWaitingUserList.
     */
    private val waitingItems = mutableListOf<TypedItem>()
    /**
     * Items behind the in-meeting RecyclerView; an IndicatorItem in here is kept across rebuilds.
     */
    private val meetingItems = mutableListOf<TypedItem>()
    /**
     * Tab labels, filled in-meeting first and waiting-room second, so index 0 and 1 match the tab
     * ids used by tabClickListener.
     */
    private val tabsText = mutableListOf<String>()
    /**
     * Slide animations loaded once in init and reused each time the view moves between the search
     * results and the sub-search view.
     */
    private val mAnimationLeftIn: Animation
    private val mAnimationRightIn: Animation
    private val mAnimationLeftOut: Animation
    private val mAnimationRightOut: Animation

    companion object {
        /**
         * View types returned by each TypedItem and used by PrivateChatAdapter to choose a holder
         * and layout.
         */
        const val ITEM_TYPE_SEARCH = 0
        const val ITEM_TYPE_TITLE = 1
        const val ITEM_TYPE_USER = 2
        const val ITEM_TYPE_GROUP = 3
        const val ITEM_TYPE_INDICATOR = 4

        /**
         * Values of getActionType; each one picks which view-model action updateSelectedItem
         * sends.
         */
        const val ACTION_TYPE_UNKNOWN = 0
        const val ACTION_TYPE_IM_CHAT = 1
        const val ACTION_TYPE_BULLET = 2

        /**
         * Adapter position of the tab indicator, right after the search bar;
         * onShowWaitingMembersChange inserts it at this index.
         */
        const val INDICATOR_INDEX = 1
        const val IN_MEETING_USER_VIEW_ID = 0
        const val WAITTING_USER_VIEW_ID = 1

        /**
         * States passed to privateChatSearchResult.setSearchState by formatAsMemberManager and
         * cancelSearch.
         */
        const val SEARCH_STATE_HIDDEN = 1
        const val SEARCH_STATE_SEARCHING = 2
        const val SEARCH_STATE_RESULT = 3
        const val SEARCH_STATE_INIT = 4
    }

    interface TypedItem {
        val type: Int
    }


    /**
     * Written on search start, text change and cancel.
     */
    private var searching = false
    /**
     * Null until onShowWaitingMembersChange runs; while null, changeViewVisibility treats the
     * in-meeting list as the selected tab.
     */
    private var tabItem: TabItem? = null
    private var callback: Callback? = null
    /**
     * Set by onPanelShown and cleared by onPanelHidden; hiding the search bar and reporting a
     * forbidden chat only happen while this is true.
     */
    private var isPanelShow: Boolean = false
    /**
     * Taken from each member-list bind; in a webinar, gotoSubSearch sends a view-model action
     * instead of opening the sub-search view.
     */
    private var isWebinar: Boolean = false

    interface Callback {
        fun onRequestNavigateBack()

        fun onSelectChatItem()

        fun onUpdateChatLabel(name: String)

        fun onForbidChat()
    }

    fun setCallback(cb: Callback) {
        this.callback = cb
    }

    /**
     * tabsIndicatorText holds the same list object as tabsText, so later clears and refills of
     * tabsText show up here as well.
     */
    data class TabItem(
        val showWaiting: Boolean,
        val tabsIndicatorText: List<String>,
    ) {
        /**
         * 0 shows the in-meeting list and 1 the waiting-room list; written by tabClickListener.
         */
        var selectId = 0
    }

    /**
     * Item that can be checked and that supplies the Variant sent to the view model when it is
     * clicked.
     */
    abstract class SelectableItem : TypedItem {
        abstract fun getSelectedVariant(): Variant?

        abstract fun isChecked(): Boolean

        abstract fun updateChecked(newVal: Boolean)
    }

    // 搜索
    class SearchBarItem : TypedItem {
        override val type: Int = ITEM_TYPE_SEARCH
    }

    // 标题
    class TitleItem(item: Variant.Map) : SelectableItem() {
        private val titleType = item.getInt("title_type")

        val titleText = item.getString("title")
        val actionText = item.getString("title_expand_collapse_desc")
        override fun getSelectedVariant(): Variant {
            return Variant.ofInt(titleType).variant
        }

        /**
         * Titles never hold a check state, so updateCheckState leaves them unchanged.
         */
        override fun updateChecked(newVal: Boolean) {

        }

        override val type = ITEM_TYPE_TITLE

        override fun isChecked(): Boolean {
            return false
        }
    }

    // 成员列表的indicator，index为0时对应参会成员列表，为1时对应等候室成员列表
    class IndicatorItem(val index: Int) : TypedItem {
        override val type: Int = ITEM_TYPE_INDICATOR
    }

    /**
     * Selectable member; its check state and selection payload come back from the item view
     * through onUserItemUpdate.
     */
    class UserItem(item: Variant.Map) : SelectableItem(), PrivateChatSelectMemberUserItemView.Callback {
        private var response: Variant.Map? = null
        private var item = item.copy()
        override fun getSelectedVariant(): Variant? {
            // Null until the bound item view has reported through onUserItemUpdate; UserHolder
            // logs and skips the selection in that case.
            return response?.variant
        }

        private var checked: Boolean = false

        override fun isChecked(): Boolean {
            return checked
        }

        override fun onUserItemUpdate(map: Variant.Map) {
            this.response = map.copy()
            // The view's report replaces any check state set earlier by updateCheckState.
            this.checked = map.getBoolean("checked")
        }

        override fun updateChecked(newVal: Boolean) {
            this.checked = newVal
        }

        override val type = ITEM_TYPE_USER
        fun bind(view: PrivateChatSelectMemberUserItemView) {
            view.setCallback(this)
            view.bind(item.variant)
        }
    }

    /**
     * Selectable group entry; its check state comes from the "checked" key at construction, and
     * its whole map copy is the selection payload.
     */
    class GroupItem(item: Variant.Map, status: Int) : SelectableItem() {
        override fun getSelectedVariant(): Variant {
            return itemCopy.variant
        }

        private var checked: Boolean = false
        override val type = ITEM_TYPE_GROUP
        private val status: Int
        private val name: String
        private val itemCopy: Variant.Map

        init {
            this.status = status
            name = item.getString("title")
            checked = item.getBoolean("checked")
            itemCopy = item.copy()
        }

        override fun isChecked(): Boolean {
            return checked
        }

        override fun updateChecked(newVal: Boolean) {
            this.checked = newVal
        }

        fun update(view: PrivateChatSelectMemberUserItemView) {
            // The callback is cleared so a recycled view that was bound to a UserItem no longer
            // reports into it.
            view.setCallback(null)
            view.updateText(name, null)
            view.updateCheckState(checked)

            view.updateIconGroup(status)
        }
    }

    /**
     * Non-editable search bar shown as the first list row; tapping the row or its fake input opens
     * the real search layout.
     */
    inner class SearchHolder(view: View) : BindableViewHolder<TypedItem>(view), View.OnClickListener {
        override fun onClick(p0: View?) {
            binding.rsvSearchLayout.activateSearch()
        }

        override fun onBind(position: Int, data: TypedItem) {
            // The cancel button is hidden in this row because cancelling is handled by the real
            // search layout.
            itemView.findViewById<View>(R.id.tvSearchInputCancelPrivateChat).visibility = View.GONE
            itemView.setOnClickListener(this)
            itemView.findViewById<View>(R.id.etFakeSearchInputUserSearchKeywordPrivateChat).setOnClickListener(this)
        }
    }


    inner class TitleHolder(view: View) : BindableViewHolder<TypedItem>(view), View.OnClickListener {
        private var boundItem: TitleItem? = null
        /**
         * Only the action text has this listener, so tapping the rest of the header does nothing.
         */
        override fun onClick(p0: View?) {
            boundItem?.let {
                getViewModel(this@PrivateChatSelectMemberView).handle(
                    7,
                    it.getSelectedVariant()
                )
            }
        }


        override fun onBind(position: Int, data: TypedItem) {
            val item = data as TitleItem
            this.boundItem = item
            val title = itemView.findViewById<TextView>(R.id.title)
            val action = itemView.findViewById<TextView>(R.id.action)
            title.text = item.titleText
            action.text = item.actionText
            // A header with empty action text shows no toggle.
            action.setVisible(item.actionText.isNotEmpty())
            action.setOnClickListener(this)
        }
    }

    inner class UserHolder(view: View) : BindableViewHolder<TypedItem>(view),
        View.OnClickListener {
        private val itemViewCasted
            get() = itemView as PrivateChatSelectMemberUserItemView

        /**
         * Only SelectableItem rows react; a null payload is logged and not sent, but
         * onSelectChatItem is still called.
         */
        override fun onClick(p0: View?) {
            val item = this.item as? SelectableItem ?: return
            val selected = item.getSelectedVariant()
            if (selected == null) {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid selected item", null, "unknown_file", "unknown_method", 0)
            } else {
                // The adapter position is passed only for rows inside the in-meeting list; rows
                // from the waiting list pass -1, which unchecks every selectable in-meeting row.
                updateSelectedItem(if (itemView.parent === binding.rvListMemberSelect) adapterPosition else -1, selected)
            }
            callback?.onSelectChatItem()
        }

        override fun onBind(position: Int, data: TypedItem) {
            itemView.setOnClickListener(this)
            // User and group rows share this holder and layout, and each binds its own fields.
            when (data.type) {
                ITEM_TYPE_USER -> (data as UserItem).bind(itemViewCasted)
                ITEM_TYPE_GROUP -> (data as GroupItem).update(itemViewCasted)
            }
        }
    }

    inner class IndicatorHolder(view: View) : BindableViewHolder<TypedItem>(view) {
        private val userListTabIndicator = itemView.findViewById<UserListTabIndicator>(R.id.indicator)

        /**
         * Leaves the indicator untouched until onShowWaitingMembersChange has created tabItem with
         * showWaiting set, and while tab labels are empty.
         */
        override fun onBind(position: Int, data: TypedItem) {
            val tabItem = tabItem ?: return
            if (!tabItem.showWaiting) {
                return
            }
            data as IndicatorItem
            if (tabItem.tabsIndicatorText.isNotEmpty()) {
                userListTabIndicator.initTabs(
                    tabItem.tabsIndicatorText,
                    data.index,
                    tabClickListener
                )
            }
        }
    }

    /**
     * Shared by every indicator row; switching tabs swaps which RecyclerView is visible and
     * records the choice so the next bind keeps it.
     */
    private val tabClickListener = object : UserListTabIndicator.ITabClickListener {
        override fun onTabClick(idx: Int) {
            binding.rvListMemberSelect.setVisible(idx == 0)
            binding.waitingRoomMembersRV.setVisible(idx == 1)
            tabItem?.selectId = idx
        }
    }

    /**
     * Both casts hold because init installs a PrivateChatAdapter on each RecyclerView.
     */
    private fun getAdapterImpl() = (binding.rvListMemberSelect.adapter as PrivateChatAdapter)
    private fun getWaitingAdapterImpl() = (binding.waitingRoomMembersRV.adapter as PrivateChatAdapter)

    private fun findIndicatorView(host: RecyclerView): UserListTabIndicator {
        return (host.layoutManager as LinearLayoutManager).findViewByPosition(INDICATOR_INDEX) as UserListTabIndicator
    }

    inner class PrivateChatAdapter : MultiTypeBindableAdapter<TypedItem>() {
        /**
         * The view type is the item's own type constant, so each list may mix any of the item
         * classes.
         */
        override fun getItemViewType(position: Int): Int {
            return (getItem(position)).type
        }

        override fun createViewHolder(inflater: MultiTypeBindableAdapter.SimpleLayoutInflater, viewType: Int): BindableViewHolder<TypedItem> {
            return when (viewType) {
                // ITEM_TYPE_USER, ITEM_TYPE_GROUP and any unlisted type fall through to
                // UserHolder.
                ITEM_TYPE_SEARCH -> SearchHolder(inflater.inflate(R.layout.wm_view_in_search_input_private_chat))
                ITEM_TYPE_TITLE -> TitleHolder(inflater.inflate(R.layout.wm_item_member_group_title))
                ITEM_TYPE_INDICATOR -> IndicatorHolder(inflater.inflate(R.layout.wm_in_meeting_user_indicator_bar))
                else -> UserHolder(inflater.inflate(R.layout.wm_item_private_chat_member_select_item))
            }
        }

        /**
         * Checks only the selectable item at position and unchecks the rest, notifying just the
         * rows whose state changed. For example, with rows checked at 3, position 5 renotifies
         * rows 3 and 5; position -1 unchecks every row.
         */
        fun updateCheckState(position: Int) {
            for (i in 0 until itemCount) {
                val item = getItem(i)
                if (item !is SelectableItem) {
                    continue
                }
                val checked = position == i
                if (checked != item.isChecked()) {
                    item.updateChecked(checked)
                    notifyItemChanged(i)
                }
            }
        }
    }

    val binding: WmDialogPrivateChatUserSelectBinding

    /**
     * Layout used by the search result view when it builds its list.
     */
    override fun getSearchListlayoutId(): Int {
        return R.layout.wm_private_search_list_view
    }

    /**
     * Sends the current action type as an Int so the search view can share it.
     */
    override fun getViewParams(): Variant {
        return Variant.ofInt(getActionType()).variant
    }

    /**
     * Remembers the last non-zero vertical delta, because the idle state comes with no delta, and
     * passes it to SnappyScrollLogic when scrolling stops.
     */
    class OnScrollListenerImpl(private val snappyScrollLogic: SnappyScrollLogic) :
        RecyclerView.OnScrollListener() {
        private var lastDy = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snappyScrollLogic.onScrollStateIdle(lastDy)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy != 0) {
                lastDy = dy
            }
        }
    }

    init {
        mAnimationLeftIn = AnimationUtils.loadAnimation(context, R.anim.wm_chat_setting_slide_in_from_left)
        mAnimationRightIn = AnimationUtils.loadAnimation(context, R.anim.wm_chat_setting_slide_in_from_right)
        mAnimationLeftOut = AnimationUtils.loadAnimation(context, R.anim.wm_chat_setting_slide_out_to_left)
        mAnimationRightOut = AnimationUtils.loadAnimation(context, R.anim.wm_chat_setting_slide_out_to_right)
        // Inflated with this view as parent and attached at once, so binding children are ready
        // for the setup below.
        binding = WmDialogPrivateChatUserSelectBinding.inflate(LayoutInflater.from(context), this, true)

        val layoutManager =
            LinearLayoutManager(context)
        binding.rvListMemberSelect.adapter = PrivateChatAdapter()
        binding.rvListMemberSelect.layoutManager = layoutManager
        // Each list gets its own layout manager and SnappyScrollLogic, since the snap logic works
        // on that manager.
        val scrollLogic = SnappyScrollLogic(context, layoutManager)

        binding.rvListMemberSelect.addOnScrollListener(
            OnScrollListenerImpl(scrollLogic)
        )

        val layoutManager2 =
            LinearLayoutManager(context)
        binding.waitingRoomMembersRV.adapter = PrivateChatAdapter()
        binding.waitingRoomMembersRV.layoutManager = layoutManager2
        val scrollLogic2 = SnappyScrollLogic(context, layoutManager2)

        binding.waitingRoomMembersRV.addOnScrollListener(
            OnScrollListenerImpl(scrollLogic2)
        )

        // Tapping the title scrolls both lists to the top, whichever is visible.
        binding.titleBlock.setOnClickListener {
            binding.rvListMemberSelect.smoothScrollToPosition(0)
            binding.waitingRoomMembersRV.smoothScrollToPosition(0)
        }

        binding.seachSubView.setCallBack(object : SubSearchView.Callback {
            // Carries the sub-search key back into the main search field, slides back and restores
            // input focus.
            override fun onBack(searchKey: String) {
                binding.rsvSearchLayout.updateSearchKey(searchKey)
                animTurnPre()
                binding.rsvSearchLayout.requestSearchFocus()
            }

            // Hides and disables the search layout, slides back, then clears the input and marks
            // the view as not searching.
            override fun cancel() {
                binding.rsvSearchLayout.setVisible(false)
                binding.rsvSearchLayout.disableSearch()
                animTurnPreWithCancel()
            }

            override fun onSubSearchKey(subSearchKey: String) {
                binding.rsvSearchLayout.updateSearchKey(subSearchKey)
            }

            override fun waitingRoomAllow(item: Variant.Map) {
                waitingRoomUserClick(item)
            }

            // Waiting-room removal is not offered from this panel, so this event is dropped.
            override fun waitingRoomRemove(item: Variant.Map) {
                // 忽略移除
            }

            override fun waitingRoomClick(item: Variant.Map) {
                waitingRoomUserClick(item)
            }

        })
    }

    /**
     * Selects a waiting-room member found in search: position -1 unchecks all in-meeting rows, and
     * the view slides back if the sub-search view is open.
     */
    override fun waitingRoomUserClick(item: Variant.Map) {
        super.waitingRoomUserClick(item)
        updateSelectedItem(-1, item.variant)
        callback?.onSelectChatItem()
        animTurnPreIfNeeded()
    }

    /**
     * The current search word is handed over before the switch so the sub-search view starts from
     * the same query.
     */
    private fun animTurnNextToSubSearch(inMeeting: Boolean) {
        binding.seachSubView.setArguments(inMeeting, binding.rsvSearchLayout.searchWord)
        binding.privateChatSearchResult.setVisibility(GONE)
        binding.titleBlock.setVisibility(GONE)
        binding.rsvSearchLayout.setVisibility(GONE)

        binding.seachSubView.setVisibility(VISIBLE)
        binding.privateChatSearchResult.startAnimation(mAnimationLeftOut)
        binding.seachSubView.startAnimation(mAnimationRightIn)
    }

    /**
     * Reverses animTurnNextToSubSearch: the sub-search view slides out and the title, search field
     * and results slide back in.
     */
    private fun animTurnPre() {
        binding.seachSubView.startAnimation(mAnimationRightOut)
        binding.seachSubView.setVisibility(GONE)
        binding.privateChatSearchResult.startAnimation(mAnimationLeftIn)
        binding.titleBlock.startAnimation(mAnimationLeftIn)
        binding.rsvSearchLayout.startAnimation(mAnimationLeftIn)
        binding.titleBlock.setVisibility(VISIBLE)
        binding.rsvSearchLayout.setVisibility(VISIBLE)
        binding.privateChatSearchResult.setVisibility(VISIBLE)
    }

    private fun animTurnPreIfNeeded() {
        if (binding.seachSubView.getVisible()) {
            animTurnPre()
        }
    }

    private fun animTurnPreWithCancel() {
        animTurnPre()
        clearSearchInput()
    }

    /**
     * In a webinar, action 7 is sent with 0 for the meeting list and 1 otherwise, and the
     * sub-search view is not opened.
     */
    override fun gotoSubSearch(isMeeting: Boolean) {
        super.gotoSubSearch(isMeeting)
        if(isWebinar) {
            getViewModel(this).
             handle(7, Variant.ofInt(if(isMeeting) 0 else 1))
        } else {
            animTurnNextToSubSearch(isMeeting)
        }
    }

    /**
     * Search-result clicks select the tapped entry, uncheck all in-meeting rows through position
     * -1, and leave the sub-search view if it is open.
     */
    override fun initList(list: SearchListView) {
        (list as PrivateSearchListView).setItemOnClickListener {
            updateSelectedItem(-1, it.variant)
            callback?.onSelectChatItem()
            animTurnPreIfNeeded()
        }
    }

    /**
     * Reports the in-meeting and waiting-room list sizes to the search layout, and hides its bar
     * while the panel is shown if hide_menu or disable_search is set.
     */
    private fun updateSearchView(map: Variant.Map) {
        val inMeetingList = map.get("in_meeting_info").asMap().get("user_list").asList()
        binding.rsvSearchLayout.onUserList(inMeetingList.size)
        val waitingRoomList = map.get("waiting_member_info").asMap().get("user_list").asList()
        binding.rsvSearchLayout.onUserList(waitingRoomList.sizeDeprecated())
        val forbidChat = map.get("hide_menu").asBoolean() || map.get("disable_search").asBoolean()
        if (forbidChat) {
            if(isPanelShow) {
                binding.rsvSearchLayout.hiddenSearchBar()
            }
        }
    }

    /**
     * The sub-search view only gets fresh results while it is visible; before that the map is
     * reshaped into the search format.
     */
    private fun updateUserList(map: Variant.Map) {
        updateMeetingUser(map)
        updateWaitingUser(map)
        if (binding.seachSubView.getVisible()) {
            formatAsMemberManager(map)
            binding.seachSubView.handleSearchResult(map)
        }
    }
    /**
     * Reshapes the bind map in place: every user gets from_chat = true and its user_list is copied
     * into search_list under *_search_info keys. The summed user count picks the state; for
     * example, 2 in-meeting and 0 waiting users give 2 and SEARCH_STATE_RESULT, while 0 gives
     * SEARCH_STATE_SEARCHING.
     */
    private fun formatAsMemberManager(map: Variant.Map) {
        val list = map.getMap("in_meeting_info")
        val list2 = map.getMap("waiting_member_info")
        var resultSize = 0
        if(list != null) {
            val userlist = list.get("user_list").asList()
            for(i in userlist) {
                i.asMap().set("from_chat", true)
            }
            resultSize += userlist.sizeDeprecated()
            list.set("search_list", list.get("user_list"))
            map.set("in_meeting_search_info", list)
        }
        if(list2 != null) {
            val userlist = list2.get("user_list").asList()
            for(i in userlist) {
                i.asMap().set("from_chat", true)
            }
            resultSize += userlist.sizeDeprecated()
            list2.set("search_list", list2.get("user_list"))
            map.set("waiting_member_search_info", list2)
            // Section headers turn on only when waiting-room data is present.
            binding.privateChatSearchResult.setNeedSectionHeader(true)
        }
        if(resultSize == 0) {
            binding.privateChatSearchResult.setSearchState(SEARCH_STATE_SEARCHING)
        } else {
            binding.privateChatSearchResult.setSearchState(SEARCH_STATE_RESULT)
        }
    }


    /**
     * The reshaping must come first, because both result views read the *_search_info keys it
     * writes.
     */
    private fun updateSearchResultList(map: Variant.Map) {
        formatAsMemberManager(map)
        binding.privateChatSearchResult.setIsWebinar(isWebinar)
        binding.privateChatSearchResult.searchResult(map)
        binding.seachSubView.handleSearchResult(map)
    }

    /**
     * 绑定成员列表数据
     */
    @VMProperty(name = 180700)
    fun onBindPrivateChatMemberIndexList(data: Variant.Map) {
        // Order matters: tabsText is cleared before updateUserList refills it. While searching
        // nothing refills it, so the tabs stay without labels until a non-search bind.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isPanelShow=$isPanelShow $data", null, "unknown_file", "unknown_method", 0)
        tabsText.clear()
        updateSearchView(data)
        val into_search = data.getBoolean("is_searching")
        isWebinar = data.getBoolean("is_webinar")
        searching = into_search
        val notFoundDesc = data.get("not_found_desc").asString()
        binding.privateChatSearchResult.changeNoFoundText(notFoundDesc)
        changeViewVisibility(into_search)
        if(!into_search) {
            updateUserList(data)
        } else {
            updateSearchResultList(data)
        }
        // hide_menu disables search and reports a forbidden chat, but only while the panel is
        // shown.
        val forbidChat = data.get("hide_menu").asBoolean()
        if (forbidChat) {
            if(isPanelShow) {
                binding.rsvSearchLayout.disableSearch()
                callback?.onForbidChat()
            }
        }
    }

    /**
     * Does nothing while the sub-search view is open. Otherwise, outside search, tab 0 or a
     * missing tabItem shows the in-meeting list and tab 1 the waiting list. Since the sub-search
     * view is hidden past the early return, the results show exactly when into_search is true.
     */
    private fun changeViewVisibility(into_search: Boolean) {
        if(binding.seachSubView.getVisible()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "sub seach view visible, ignore this", null, "unknown_file", "unknown_method", 0)
            return
        }
        binding.rvListMemberSelect.setVisible(!into_search && (tabItem == null || tabItem!!.selectId == 0))
        binding.waitingRoomMembersRV.setVisible(!into_search && tabItem?.selectId == 1)
        binding.privateChatSearchResult.setVisible(into_search && !binding.seachSubView.getVisible())
    }

    private fun updateMeetingUser(data: Variant.Map) {
        // The existing indicator is saved before the clear so the tab bar stays in the rebuilt
        // list.
        val indicator = meetingItems.firstOrNull {
            it is IndicatorItem
        }

        meetingItems.clear()
        val item = data.get("in_meeting_info").asMap()
        val inMeetingList = item.get("user_list").asList()
        tabsText.add(item.getString("section_desc"))
        // The search bar is left out when disable_search is set; the saved indicator then becomes
        // the first item.
        if (!data.get("disable_search").asBoolean()) {
            meetingItems.add(SearchBarItem())
        }
        if (indicator != null) {
            meetingItems.add(indicator)
        }
        for (v in inMeetingList) {
            val m = v.asMap()
            // Status 1 and 7 become users, 2 to 5 groups and 0 titles; any other status is logged
            // and skipped.
            val data = when (val status = m.getInt("status")) {
                1, 7 -> UserItem(m)
                2, 3, 4, 5 -> GroupItem(m, status)
                0 -> TitleItem(m)
                else -> {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "unknown type $status", null, "unknown_file", "unknown_method", 0)
                    null
                }
            }
            if (data != null) {
                meetingItems.add(data)
            }
        }
        getAdapterImpl().notifyDataSetChanged(meetingItems)
    }

    /**
     * With no waiting_member_info, the waiting list and its tab label stay as they were.
     */
    private fun updateWaitingUser(data: Variant.Map) {
        data.getMap("waiting_member_info")?.let { waitingUserInfo ->
            updateWaitingUserList(waitingUserInfo)
            tabsText.add(waitingUserInfo.getString("section_desc"))
        }
    }

    /**
     * Always starts with a search bar and the indicator set to tab 1, so this list's tab bar marks
     * the waiting tab.
     */
    private fun updateWaitingUserList(data: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        val users = data.get("user_list").asList()
        waitingItems.clear()
        waitingItems.add(SearchBarItem())
        waitingItems.add(IndicatorItem(1))
        for (user in users) {
            val item = user.asMap()
            // Status 3 becomes a group and 6 or 7 a user; any other status throws
            // IllegalArgumentException and leaves the list partly built.
            when (val item_type = item.get("status").asInt()) {
                3 -> {
                    waitingItems.add(GroupItem(user.asMap(), item_type))
                }
                6, 7 -> {
                    waitingItems.add(UserItem(user.asMap()))
                }
                else -> {
                    throw IllegalArgumentException("unknown item type $item_type")
                }
            }
        }
        getWaitingAdapterImpl().notifyDataSetChanged(waitingItems)
    }

    /**
     * 是否展示等候室名单
     */
    @VMProperty(name = 180703)
    fun onShowWaitingMembersChange(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, show.toString(), null, "unknown_file", "unknown_method", 0)
        // Hiding removes the tab bar from the in-meeting list but leaves tabItem, so later binds
        // still use its old showWaiting and selectId.
        if (!show) {
            meetingItems.removeAll {
                it is IndicatorItem
            }
            getAdapterImpl().notifyDataSetChanged(meetingItems)

            return
        }

        val idx = meetingItems.indexOfFirst {
            it is IndicatorItem
        }
        // Inserts at INDICATOR_INDEX, after the search bar, only when missing; meetingItems must
        // already hold at least one item or the insert throws.
        if (idx == -1) {
            meetingItems.add(1, IndicatorItem(0))
            getAdapterImpl().notifyDataSetChanged(meetingItems)
        }

        // 保留之前选中的tab
        tabItem = TabItem(show, tabsText).also {
            it.selectId = tabItem?.selectId ?: 0
        }
    }

    /**
     * IM chat sends action 1 and bullet sends action 2; unknown logs and sends 1. Any other value
     * sends nothing, but check marks in the in-meeting list are still refreshed.
     */
    private fun updateSelectedItem(itemPosition: Int, item: Variant) {
        when (getActionType()) {
            ACTION_TYPE_IM_CHAT -> {
                getViewModel(this).handle(1, item)
            }
            ACTION_TYPE_BULLET -> {
                getViewModel(this).handle(2, item)
            }
            ACTION_TYPE_UNKNOWN -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid action type", null, "unknown_file", "unknown_method", 0)
                getViewModel(this).handle(1, item)
            }
        }
        getAdapterImpl().updateCheckState(itemPosition)
    }

    /**
     * Sends action 3 with true only in bullet mode.
     */
    fun fireCloseEvent() {
        val isBullet = getActionType() == ACTION_TYPE_BULLET
        getViewModel(this).handle(3, Variant.ofBoolean(isBullet))
    }

    /**
     * Id used to look up this view's view model.
     */
    override val viewModelType: Int get() {
        return 70
    }

    /**
     * Hooks the search layout to the view model: activating sends 5, cancelling sends 6, and each
     * text change sends 4 with search_text.
     */
    override fun onViewModelAttached(viewModel: StatefulViewModel) {
        super.onViewModelAttached(viewModel)
        binding.seachSubView.attach()
        binding.privateChatSearchResult.setObserver(this)

        binding.rsvSearchLayout.activateSearchListener = {
            viewModel.handle(5)
        }

        binding.rsvSearchLayout.cancelSearchListener = {
            searching = false
            viewModel.handle(6)
        }

        binding.rsvSearchLayout.textChangeListener = {
            searching = true
            if(binding.rsvSearchLayout.getVisible()) {
                // 隐藏的时候不要显示
                changeViewVisibility(!it.isEmpty())
            }
            viewModel.handle(4, Variant.newMap().also { resp ->
                resp.set("search_text", it)
            })
        }
    }

    /**
     * Undoes the attachments made in onViewModelAttached.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        binding.seachSubView.detach()
        binding.privateChatSearchResult.clearObserver()
    }


    /**
     * The search state is reset before action 8 is sent.
     */
    override fun onPanelShown() {
        isPanelShow = true
        binding.rsvSearchLayout.initSearchState()
        getViewModel(this).handle(8)
    }

    override fun onPanelHidden() {
        isPanelShow = false
    }

    override fun getPanelCloseButton(): View? {
        return binding.close
    }

    override fun getPanelBackButton(): View? {
        return binding.back
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Deferred until the view is attached, since the view model is needed; portrait sends 1,
        // and landscape or a null configuration sends 2.
        this.doOnAttach {
            getViewModel(this@PrivateChatSelectMemberView).handle(
                9,
                Variant.ofMap(
                    "orientation" to if (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 2
                )
            )
        }
    }

    private fun clearSearchInput() {
        searching = false
        binding.rsvSearchLayout.cancelSearch()
    }

    /**
     * After the base cancel, the result view goes back to its initial state.
     */
    override fun cancelSearch() {
        super.cancelSearch()
        binding.privateChatSearchResult.setSearchState(SEARCH_STATE_INIT)
    }

    /**
     * Defaults to bullet mode; a subclass can override this to change which action
     * updateSelectedItem and fireCloseEvent send.
     */
    open fun getActionType(): Int {
        return ACTION_TYPE_BULLET
    }

    /**
     * 取消选择聊天对象
     */
    @VMProperty(name = 180704)
    fun onCancelSelectMember(disableChat: Boolean) {
        // Only true reports a forbidden chat; false does nothing.
        if (disableChat) {
            callback?.onForbidChat()
        }
    }
}
