/*
 * Lets the user search contacts and build an invite list, bound to a stateful view model. Text
 * typed into the search field goes to the view model as query action 1. Results come back through
 * the VMProperty callbacks, which sanitize the items, pick one of five view states and apply it in
 * updateViewVisible. The recent list, the search result list and the invitee strip each forward
 * the tapped position to the view model. Keyboard show/hide events arrive over EventBus while the
 * view model is attached, and a weakly held fragment controller supplies the invite type and
 * invited items and receives the final list.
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
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.databinding.WmInviteSearchUserListViewBinding
import com.tencent.wemeet.sdk.event.KeyboardShowHideEvent
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.ScheduleInviteUserListView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "app")
class InviteSearchUserListView : ConstraintLayout, MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * A WeakReference does not keep the controller reachable. Every use goes through get() and
     * silently does nothing before setFragmentRef is called or after the reference is cleared.
     */
    private var mFragmentRef: WeakReference<InviteUserFragmentController>? = null
    /**
     * Records whether the last recent-contact update had items. Hiding the keyboard with an empty
     * search box uses it to return to the recent list instead of the empty placeholder.
     */
    private var mHasRecent: Boolean = false
    /**
     * Latest keyboard state from KeyboardShowHideEvent. While it is true, recent-list updates
     * still refresh their data but leave mViewState alone.
     */
    private var mKeyboardShow: Boolean = false
    /**
     * Both texts are only applied in initViewWithViewModel. A value that arrives later is stored
     * here but not shown until that method runs again.
     */
    private var mPlaceholderContactsList: String = ""
    private var mHintSearchContacts = ""
    /**
     * Holds one of the SEARCH_STATE_* constants. After changing it, call updateViewVisible, the
     * only place the state is turned into view visibilities.
     */
    private var mViewState = SEARCH_STATE_NULL

    /**
     * A property initializer, so every constructor inflates the layout with this view as its
     * parent before any other setup.
     */
    val binding: WmInviteSearchUserListViewBinding =
        WmInviteSearchUserListViewBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Setting the text to null fires the TextWatcher, which runs onSearchTextChanged with an empty
     * key and so empties the results and sends action 11.
     */
    private fun clearSearch() {
        binding.etSearch.text = null
    }

    private fun hideKeyboard() {
        (binding.etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            binding.etSearch.windowToken,
            0
        )
    }

    /**
     * Every step here uses viewModel, so it must run only after the view model is attached.
     */
    private fun initViewWithViewModel() {
        binding.etSearch.hint = mHintSearchContacts
        binding.tvEmptyLatestContact.text = mPlaceholderContactsList

        // user selected
        binding.rvMemberListSearch.setOnItemClickListener(object :
            BaseBindableAdapter.OnItemClickListener<Variant.Map> {
            override fun onItemClick(pos: Int, item: Variant.Map) {
                // Status 0 sends action 4 and status 1 sends action 5, each with the tapped
                // position; any other status is ignored. Clearing the search box afterwards resets
                // the query for the next contact.
                when (item.getInt("select_status")) {
                    0 -> {
                        // invite user
                        viewModel.handle(4, Variant.CREATOR.ofInt(pos))
                        clearSearch()
                    }
                    1 -> {
                        // cancel inviting user
                        viewModel.handle(5, Variant.CREATOR.ofInt(pos))
                        clearSearch()
                    }
                }
            }
        })

        // The recent list uses its own actions 12 and 13 and leaves the search text as it is.
        binding.rvLatestContact.setOnItemClickListener(object :
            BaseBindableAdapter.OnItemClickListener<Variant.Map> {
            override fun onItemClick(pos: Int, item: Variant.Map) {
                when (item.getInt("select_status")) {
                    0 -> {
                        // invite user
                        viewModel.handle(12, Variant.CREATOR.ofInt(pos))
                    }
                    1 -> {
                        // cancel inviting user
                        viewModel.handle(13, Variant.CREATOR.ofInt(pos))
                    }
                }
            }
        })

        // delete invited user
        binding.rvInvitingMembers.setUserItemListener(object : ScheduleInviteUserListView.IUserItemListener {
            // Action 6 carries the position within the invitee strip, not within the search
            // results.
            override fun onSearchUserSelected(pos: Int) {
                viewModel.handle(6, Variant.CREATOR.ofInt(pos))
            }
        })

        // refresh data
        viewModel.handle(
            1, Variant.CREATOR.ofMap(
                "query_key" to "",
                "query_type" to 0,
                "query_mode" to 0,
                "scene" to 0
            )
        )
    }

    /**
     * Runs on every edit, so typing "ab" sends two queries, "a" then "ab", with the same fixed
     * type, mode and scene as the initial refresh. An empty key clears the result list, shows the
     * blank search state and sends action 11 instead of a query.
     */
    private fun onSearchTextChanged(searchKey: String) {
        if (searchKey.isNotEmpty()) {
            binding.btnClear.setImageResource(R.drawable.wm_meeting_icon_delete)
            mViewState = SEARCH_STATE_RETURN_LIST
            updateViewVisible()
            viewModel.handle(
                1, Variant.CREATOR.ofMap(
                    "query_key" to searchKey,
                    "query_type" to 0,
                    "query_mode" to 0,
                    "scene" to 0
                )
            )
        } else {
            binding.rvMemberListSearch.notifyUserListSetChanged(emptyList())
            binding.btnClear.setImageResource(R.drawable.wm_selector_search_icon)
            mViewState = SEARCH_STATE_KEYBOARD_SHOW
            updateViewVisible()
            viewModel.handle(11)
        }
    }

    /**
     * An empty list selects SEARCH_STATE_RETURN_NONE, which shows tvEmptyMemberListSearch with
     * whatever text showQueryNone last set.
     */
    private fun onUserListUpdate(userList: List<Variant.Map>) {
        mViewState = if (userList.isNotEmpty()) {
            SEARCH_STATE_RETURN_LIST
        } else {
            SEARCH_STATE_RETURN_NONE
        }
        updateViewVisible()
        binding.rvMemberListSearch.notifyUserListSetChanged(userList)
    }


    /**
     * A count of 0 hides both the strip and the add button. The button label is still formatted
     * with the count, so it is ready when the button reappears.
     */
    private fun updateBottomView(invitedUserCount: Int) {
        val notEmpty = invitedUserCount > 0

        binding.rvInvitingMembers.visibility = if (notEmpty) VISIBLE else GONE
        binding.btAddMember.visibility = if (notEmpty) VISIBLE else GONE
        binding.btAddMember.text = context?.getString(R.string.wm_invite_add_button, invitedUserCount)
    }

    /**
     * Type 1 shows the host title and type 2 the member title. Other values leave the header
     * unchanged, and nothing happens without a controller.
     */
    private fun updateTitleText() {
        val type = mFragmentRef?.get()?.inviteUserType ?: return

        if (type == 1) {
            binding.headerView.setMiddleText(R.string.wm_schedule_invitee_fragment_title_search_host)
        } else if (type == 2) {
            binding.headerView.setMiddleText(R.string.wm_schedule_invitee_fragment_title_search_member)
        }
    }

    /**
     * Each branch sets all five views, so the result never depends on the previous state.
     * SEARCH_STATE_KEYBOARD_SHOW also blanks the empty-result text, while SEARCH_STATE_RETURN_NONE
     * keeps it.
     */
    private fun updateViewVisible() {
        when (mViewState) {
            SEARCH_STATE_NULL -> {
                binding.tvLatestContact.visibility = GONE
                binding.rvLatestContact.visibility = GONE
                binding.tvEmptyLatestContact.visibility = VISIBLE
                binding.rvMemberListSearch.visibility = GONE
                binding.tvEmptyMemberListSearch.visibility = GONE
            }
            SEARCH_STATE_RECENT_RETURN_LIST -> {
                binding.tvLatestContact.visibility = VISIBLE
                binding.rvLatestContact.visibility = VISIBLE
                binding.tvEmptyLatestContact.visibility = GONE
                binding.rvMemberListSearch.visibility = GONE
                binding.tvEmptyMemberListSearch.visibility = GONE
            }
            SEARCH_STATE_KEYBOARD_SHOW -> {
                binding.tvLatestContact.visibility = GONE
                binding.rvLatestContact.visibility = GONE
                binding.tvEmptyLatestContact.visibility = GONE
                binding.rvMemberListSearch.visibility = GONE
                binding.tvEmptyMemberListSearch.visibility = VISIBLE
                binding.tvEmptyMemberListSearch.text = ""
            }
            SEARCH_STATE_RETURN_NONE -> {
                binding.tvLatestContact.visibility = GONE
                binding.rvLatestContact.visibility = GONE
                binding.tvEmptyLatestContact.visibility = GONE
                binding.rvMemberListSearch.visibility = GONE
                binding.tvEmptyMemberListSearch.visibility = VISIBLE
            }
            SEARCH_STATE_RETURN_LIST -> {
                binding.tvLatestContact.visibility = GONE
                binding.rvLatestContact.visibility = GONE
                binding.tvEmptyLatestContact.visibility = GONE
                binding.rvMemberListSearch.visibility = VISIBLE
                binding.tvEmptyMemberListSearch.visibility = GONE
            }
        }
    }

    override val viewModelType: Int
        get() = 25

    /**
     * Wires only listeners that don't need the view model, so it can run right after inflation.
     */
    fun initView() {
        binding.headerView.apply {
            setLeftImage(
                R.drawable.wm_back_normal,
                R.string.wm_abt_common_back
            )
            setLeftClickListener {
                hideKeyboard()
                mFragmentRef?.get()?.navigateBack()
            }
        }
        binding.btAddMember.setOnClickListener(this)
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                onSearchTextChanged(s.toString())
            }
        })
        binding.btnClear.setOnClickListener(this)
        binding.rvMemberListSearch.setOnClickListener(this)
        binding.rvMemberListSearch.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a downward scroll of at least 30 pixels in one callback hides the keyboard.
                // Smaller or upward scrolls keep it open.
                if (dy >= 30) {
                    hideKeyboard()
                }
            }
        })
        binding.tvEmptyMemberListSearch.setOnClickListener(this)

        // init rv data
        updateViewVisible()
        // Starts in SEARCH_STATE_NULL with no invitees shown, until the view model pushes data.
        updateBottomView(0)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btAddMember -> {
                hideKeyboard()
                // invite user
                viewModel.handle(9)
            }
            // setText("") triggers the TextWatcher, so the empty-key path of onSearchTextChanged
            // does the resetting.
            R.id.btnClear -> {
                // clear search key
                binding.etSearch.setText("")
            }
            // The setText call below runs the watcher, which sets SEARCH_STATE_KEYBOARD_SHOW. The
            // state is then overwritten with SEARCH_STATE_NULL, so these steps must stay in this
            // order.
            R.id.rvMemberListSearch, R.id.tvEmptyMemberListSearch -> {
                // hide keyboard, clean search data, back to the initial state
                hideKeyboard()
                binding.etSearch.setText("")
                mViewState = SEARCH_STATE_NULL
                updateViewVisible()
            }
        }
    }

    /**
     * Only inflation from layout XML calls onFinishInflate. A view built in code gets no listeners
     * unless initView is called directly.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    @VMProperty(name = 560210)
    fun onInvitingListUpdate(newValue: Variant.Map) {
        // The list is copied before sanitizing, and the sanitized size drives both the strip
        // visibility and the button count.
        val userList = InviteUserFragmentBase.sanitizeUserItems(
            newValue.get("tmp_select_contact_list")
                .asList()
                .copy()
        )

        updateBottomView(userList.size)
        binding.rvInvitingMembers.notifyUserListSetChanged(userList)
    }

    @VMProperty(name = 560207)
    fun onRecentUserListUpdate(list: Variant.List) {
        // While the keyboard is shown, the state is kept so the search layout isn't replaced. The
        // recent list still receives the new data.
        val userList = InviteUserFragmentBase.sanitizeUserItems(list.copy())

        if (!mKeyboardShow) {
            if (userList.isNotEmpty()) {
                mViewState = SEARCH_STATE_RECENT_RETURN_LIST
                mHasRecent = true
            } else {
                mViewState = SEARCH_STATE_NULL
                mHasRecent = false
            }
        }
        updateViewVisible()
        binding.rvLatestContact.notifyUserListSetChanged(userList)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Registration is paired with unregister in onViewModelDetached. EventBus rejects
        // registering the same subscriber twice, so an attach without a detach in between would
        // fail.
        EventBus.getDefault().register(this)
        initViewWithViewModel()
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToInviteUserListEvent(event: KeyboardShowHideEvent) {
        mKeyboardShow = event.show
        if (event.show) {
            // search state
            mViewState = SEARCH_STATE_KEYBOARD_SHOW
            updateViewVisible()
        } else {
            // If search text is still present when the keyboard hides, the current results stay on
            // screen.
            if (binding.etSearch.text.toString().isEmpty()) {
                // latest state
                mViewState = if (mHasRecent) {
                    SEARCH_STATE_RECENT_RETURN_LIST
                } else {
                    SEARCH_STATE_NULL
                }
                updateViewVisible()
            }
        }
    }

    @VMProperty(name = 560209)
    fun queryContactList(newValue: Variant.List) {
        // ignore results once the search box is empty
        if (binding.etSearch.text.toString().isEmpty()) {
            // The search box may have been cleared while a query was in flight, so late results
            // are dropped instead of replacing the blank search state.
            return
        }
        onUserListUpdate(InviteUserFragmentBase.sanitizeUserItems(newValue.copy()))
    }

    @VMProperty(name = 560202)
    fun queryHintSearchContacts(text: String) {
        mHintSearchContacts = text
    }

    @VMProperty(name = 560203)
    fun queryPlaceholderContactsList(text: String) {
        mPlaceholderContactsList = text
    }

    /**
     * Sets the title right away. It must be called before updateInvitedUserItems or
     * finalContactList, which do nothing without a controller.
     */
    fun setFragmentRef(fragment: InviteUserFragmentController) {
        mFragmentRef = WeakReference(fragment)
        updateTitleText()
    }

    @VMProperty(name = 560208)
    fun showQueryNone(value: String) {
        // ignore a no-result answer once the search box is empty
        if (binding.etSearch.text.toString().isEmpty()) {
            return
        }
        // This text is what SEARCH_STATE_RETURN_NONE shows once onUserListUpdate receives the
        // empty list.
        binding.tvEmptyMemberListSearch.text = value
        onUserListUpdate(emptyList())
    }

    @VMProperty(name = 560204)
    fun finalContactList(newValue: Variant.List) {
        // If the controller is gone, the final list is dropped and the view stays open.
        mFragmentRef?.get()?.let { fragment ->
            fragment.requestUpdateInvitedUserItems(InviteUserFragmentBase.sanitizeUserItems(newValue.copy()))
            fragment.navigateBack()
        }
    }

    fun updateInvitedUserItems() {
        // Local helper that copies the items into a fresh Variant.List for the view model call.
        fun List<Variant.Map>.toVariantList(): Variant.List {
            val variantList = Variant.CREATOR.newList()
            for (item in this) {
                variantList.add(item)
            }
            return variantList
        }

        val fragment = mFragmentRef?.get() ?: return
        val userType = fragment.inviteUserType
        // With no invited items on the controller, no action 8 is sent.
        val invitedUserItems = fragment.invitedUserItems ?: return

        // Sends the controller's current invitees as the selected list, with an empty temporary
        // list that the strip later reads back through property 560210.
        viewModel.handle(8, Variant.CREATOR.ofMap(
            "user_type" to userType,
            "select_contact_type" to 0,
            "select_contact_list" to invitedUserItems.toVariantList(),
            "tmp_select_contact_list" to Variant.CREATOR.newList()
        ))
    }

    /**
     * The state values only need to be distinct; updateViewVisible maps each one to a layout.
     */
    companion object {
        private const val SEARCH_STATE_NULL = 1
        private const val SEARCH_STATE_RECENT_RETURN_LIST = 2
        private const val SEARCH_STATE_KEYBOARD_SHOW = 3
        private const val SEARCH_STATE_RETURN_NONE = 4
        private const val SEARCH_STATE_RETURN_LIST = 5
    }
}
