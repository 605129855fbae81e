/*
 * Shows the history meeting screen as a ConstraintLayout bound to a StatefulViewModel. The view
 * model pushes labels, list data and flags into the @VMProperty handlers, and user actions go back
 * as numeric messages through handle(). handleMeetingData drives edit mode, which swaps the
 * header's right text between the cached manage and cancel titles and shows the bottom bar.
 * Focusing the search field moves the search bar to the top, disables the header and shows the
 * mantle overlay. The shared hasFocus field then gates text messages, empty-tip updates and back
 * handling. List callbacks are set only between onViewModelAttached and onViewModelDetached.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.widget.ResetableEditText
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnResetEditClearClickListener
import com.tencent.wemeet.sdk.databinding.WmHistoryMeetingViewBinding
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.view.getVisible
import com.tencent.wemeet.sdk.view.setMarginBottom

@WemeetModule(name = "app")
class HistoryMeetingView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * Inflated with this view as parent, so the layout's children are added directly to this
     * ConstraintLayout; every handler reaches its views through it.
     */
    private val binding: WmHistoryMeetingViewBinding
    /**
     * Mirrors the search field's focus. It is written at the end of the focus listener and read by
     * the text watcher, updateEmptyTipsVisibility and onBackPressed.
     */
    private var hasFocus: Boolean = false
    /**
     * Set by the clear button and reset by the next onTextChanged that runs while the field is
     * focused, so it suppresses only one empty-text message.
     */
    private var isClear: Boolean = false

    /**
     * Cached by handleUiData so updateDeletePageState can swap the header's right text. Until
     * handleUiData runs, both hold their initial values.
     */
    private var mStrManager: String = ""
    private var mStrCancel: String = ""

    init {
        binding = WmHistoryMeetingViewBinding.inflate(LayoutInflater.from(context), this)
    }

    @VMProperty(name = 450102)
    fun handleUiData(data: Variant.Map) {
        binding.historyMeetingHeaderView.setMiddleText(data.getString("view_title"))
        mStrManager = data.getString("manage_button_title")
        mStrCancel = data.getString("cancel_button_title")
        binding.historyMeetingSelectAll.text = data.getString("select_all_button_title")
        binding.historyMeetingDelete.text = data.getString("delete_button_title")
        // The header starts in the non-edit label; handleMeetingData replaces it when is_edit is
        // true.
        binding.historyMeetingHeaderView.setRightText(mStrManager)
        binding.historyMeetingListView.setItemQuickDeleteText(data.getString("item_quick_delete_button_title"))
    }

    @VMProperty(name = 450100)
    fun handleMeetingData(result: Variant.Map) {
        // The same is_edit flag drives the list mode, the header and bottom bar, and the bottom
        // margin, so all three switch together on each update.
        binding.historyMeetingListView.updateMeetingList(
            result["meeting_list"].asList(),
            result["is_edit"].asBoolean()
        )

        updateDeletePageState(result["is_edit"].asBoolean())

        binding.historyMeetingDelete.text = result["delete_text"].asString()
        binding.historyMeetingDelete.isEnabled = result["delete_enable"].asBoolean()
        // In edit mode the list keeps a bottom margin of wm_history_meeting_bottom_height while
        // bottomContent is visible; outside edit mode the margin is 0.
        setMarginBottom(
            binding.historyMeetingListView,
            if (result["is_edit"].asBoolean()) resources.getDimension(R.dimen.wm_history_meeting_bottom_height)
                .toInt() else 0
        )
        // is_selected_all chooses between the checked and unchecked icon on the select-all button.
        val selectAllIcon = if (result.getBoolean("is_selected_all")
        ) R.drawable.wm_history_meeting_choosed else R.drawable.wm_history_meeting_unchoose
        binding.historyMeetingSelectAll.setLeftCompoundDrawablesWithIntrinsicBounds(selectAllIcon)


        // Only states 0 and 1 are handled; any other value leaves both empty tips as they were.
        when (result.getInt("state")) {
            // Each also block runs before the assignment. The empty-picture text and visibility
            // are set first, then the search-empty text is hidden with GONE.
            HISTORY_MEETING_LIST ->
                binding.tvHistoryMeetingSearchEmpty.visibility = GONE
                    .also { binding.tvHistoryMeetingEmptyPicTip.text = result.getString("no_item_text") }
                    .also {
                        binding.layoutHistoryMeetingEmptyPicTip.visibility =
                            if (result["no_item"].asBoolean()) VISIBLE else GONE
                    }
            // This mirrors the list branch: the picture tip is hidden, and only the plain text tip
            // shows the no_item_text.
            SEARCH_LIST ->
                binding.layoutHistoryMeetingEmptyPicTip.visibility = GONE
                    .also { binding.tvHistoryMeetingSearchEmpty.text = result.getString("no_item_text") }
                    .also {
                        binding.tvHistoryMeetingSearchEmpty.visibility =
                            if (result["no_item"].asBoolean()) VISIBLE else GONE
                    }
        }
    }

    @VMProperty(name = 450104)
    fun handleSearchVisible(show: Boolean) {
        binding.layoutHistoryMeetingSearch.visibility = if (show) VISIBLE else GONE;
    }

    @VMProperty(name = 450105)
    fun handleSearchEnable(enable: Boolean) {
        binding.layoutHistoryMeetingSearch.setEditable(enable)
    }

    @VMProperty(name = 450107)
    fun handleRefreshEnable(enable: Boolean) {
        binding.historyMeetingListView.setRefreshEnabled(enable)
    }

    @VMProperty(name = 450106)
    fun handleLoadMoreEnable(enable: Boolean) {
        binding.historyMeetingListView.setLoadMoreEnabled(enable)
    }

    @VMProperty(name = 450103)
    fun handleLoadingState(show: Boolean) {
        binding.layoutSearchLoading.visibility = if (show) VISIBLE else GONE
    }

    /**
     * In edit mode pull-to-refresh is off, the header's left button and its default image are
     * disabled so the screen can't be left that way, and the bottom bar appears. Leaving edit mode
     * reverses each step.
     */
    private fun updateDeletePageState(edit: Boolean) {
        //编辑页面不允许下拉刷新
        binding.historyMeetingListView.updateSwipeRecycleView(!edit)
        if (edit) {
            binding.historyMeetingHeaderView.setRightText(mStrCancel)
            binding.historyMeetingHeaderView.setLeftEnable(false)
            binding.historyMeetingHeaderView.enableLeftDefaultImage(false)
            binding.bottomContent.visibility = VISIBLE
        } else {
            binding.historyMeetingHeaderView.setRightText(mStrManager)
            binding.historyMeetingHeaderView.setLeftEnable(true)
            binding.historyMeetingHeaderView.enableLeftDefaultImage(true)
            binding.bottomContent.visibility = GONE
        }
    }

    /**
     * Wraps the row index in a map under item_index. The list callbacks call it with messages 0, 2
     * and 7.
     */
    private fun handleItemAction(model: StatefulViewModel, msg: Int, index: Int) {
        model.handle(msg, Variant.CREATOR.newMap().apply { set("item_index", index) })
    }

    /**
     * Wiring runs here because binding is already inflated in init, so all child views exist.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        val searchView = binding.layoutHistoryMeetingSearch
        val tvCancel = searchView.binding.tvHistoryMeetingSearchCancel

        binding.historyMeetingSelectAll.setOnClickListener(this)
        binding.historyMeetingDelete.setOnClickListener(this)
        binding.historyMeetingMantle.setOnClickListener(this)
        tvCancel.setOnClickListener(this)

        with(binding.historyMeetingHeaderView) {
            val textSize = DimenUtil.dp2px(R.dimen.wm_schedule_common_text_size).toFloat()
            setMiddleTextSize(textSize)
            setDefaultAction(getActivity(this@HistoryMeetingView))
            setRightTextColor(ContextCompat.getColor(context, R.color.wm_b3))
            setRightTextSize(textSize)
            setRightTextImage(0)
            // The right container is shown later by updateEmptyTipsVisibility when the list is not
            // empty, or by setHeaderEnable(true) when search loses focus.
            this.showRightContainer(false) //首次默认不显示
            this.setRightTextClickLister {
                toggleManageState()
            }
            this.setLeftClickListener {
                getActivity(this@HistoryMeetingView).finish()
            }
        }

        with(binding.historyMeetingListView) {
            val rvHistoryMeetingList = binding.rvHistoryMeetingList
            // The non-null assertion requires the list's adapter to be set by now, or inflation
            // ends with a NullPointerException.
            rvHistoryMeetingList.adapter!!.registerAdapterDataObserver(object :
                RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // Only onChanged is overridden, so range-specific adapter notifications do not
                    // reach this check.
                    updateEmptyTipsVisibility(rvHistoryMeetingList.adapter!!.itemCount == 0)
                }
            })
        }

        with(searchView.binding.etHistoryMeetingSearch) {
            // The lambda's hasFocus parameter shadows the field; the field is updated only at the
            // end of the listener.
            onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) { // 获取焦点，取消按钮显示、name顶部对齐换成top
                    // Messages go to the view model found from searchView, not from this view.
                    getViewModel(searchView).handle(629205, Variant.CREATOR.ofInt(0))
                    tvCancel.visibility = VISIBLE
                    setHeaderEnable(false)
                    (searchView.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                        layoutParams.topToBottom = -1
                        // Setting topToBottom to -1 (UNSET) first drops the constraint below the
                        // header, so the bar is anchored only to the top of viewHistoryMeeting.
                        // The else branch reverses the pair.
                        layoutParams.topToTop = R.id.viewHistoryMeeting
                    }
                    binding.layoutHistoryMeetingSearch.requestLayout()
                    binding.historyMeetingMantle.visibility = VISIBLE //唤起蒙层
                    this.setBackgroundResource(R.drawable.wm_history_list_input_focus_bg)
                } else {
                    tvCancel.visibility = GONE
                    setHeaderEnable(true)
                    // Hides the keyboard on losing focus, whatever cleared the focus: the cancel
                    // button, the mantle or back.
                    KeyboardUtil.hideSoftInput(this@HistoryMeetingView)
                    (searchView.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                        layoutParams.topToTop = -1
                        layoutParams.topToBottom = R.id.historyMeetingHeaderView
                    }
                    searchView.requestLayout()
                    binding.historyMeetingMantle.visibility = GONE //关闭蒙层
                    searchView.binding.etHistoryMeetingSearch.setBackgroundResource(R.drawable.wm_user_list_input_bg)
                }

                // Because this runs after the branch, code inside the branch still sees the
                // previous value.
                this@HistoryMeetingView.hasFocus = hasFocus
            }

            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Gated on focus so that setText("") in cancelSearch, which runs after
                    // clearFocus, sends no search message.
                    if (hasFocus) {
                        getViewModel(searchView).handle(787942, Variant.CREATOR.ofString(text.toString()))
                        // For example, deleting the last character by keyboard sends 787942 with
                        // "" and then 629205 with 1. Clearing with the cross sets isClear first,
                        // so only 629205 with 2 from the clear listener is sent.
                        if (TextUtils.isEmpty(text.toString()) && !isClear) {  // 点击叉号的时候不走这里
                            getViewModel(searchView).handle(629205, Variant.CREATOR.ofInt(1))
                        }
                        isClear = false
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // 输入框为空时显示蒙层，有内容时关闭
                    if (hasFocus) {
                        // While focused, the overlay covers the list until something is typed and
                        // comes back when the field is emptied.
                        binding.historyMeetingMantle.visibility = if (s.toString().isNullOrEmpty()) VISIBLE else GONE
                    }
                    // Keeps the cursor at the end after every change, including pasted or
                    // programmatically set text.
                    setSelection(length())
                }
            })
            setOnClearClickListener(object : OnResetEditClearClickListener {
                override fun onClearClick() {
                    isClear = true
                    getViewModel(searchView).handle(629205, Variant.CREATOR.ofInt(2))
                }
            })
            setOnCutCopyPasteListener(object : ResetableEditText.OnPasteListener {
                override fun onPaste() {
                    // The attached check is made on this view, while the message is sent to
                    // searchView's view model.
                    if (isViewModelAttached(this@HistoryMeetingView)) {
                        val clipBoardContent = ClipboardUtil.getClipBoardContent(context).toString()
                        getViewModel(searchView).handle(130111, Variant.CREATOR.ofString(clipBoardContent))
                    }
                }

                override fun commitText(text: String) {
                    if (isViewModelAttached(this@HistoryMeetingView)) {
                        getViewModel(searchView).handle(130111, Variant.CREATOR.ofString(text))
                    }
                }
            })
        }


    }

    /**
     * Disabling the header hides the manage/cancel text and disables the back arrow, so only the
     * search cancel path stays active while focused.
     */
    private fun setHeaderEnable(enable: Boolean) {
        binding.historyMeetingHeaderView.showRightContainer(enable)
        binding.historyMeetingHeaderView.setLeftEnable(enable)
        binding.historyMeetingHeaderView.enableLeftDefaultImage(enable)
    }

    override val viewModelType: Int get() = 103

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Each callback looks up the view model when the event fires rather than capturing vm.
        binding.historyMeetingListView.setCallback(object : HistoryMeetingListView.Callback {

            override fun onLoadMore() {
                getViewModel(this@HistoryMeetingView).handle(8)
            }

            override fun onLoadRefresh() {
                getViewModel(this@HistoryMeetingView).handle(9)
            }

            override fun onItemClick(index: Int) {
                handleItemAction(getViewModel(this@HistoryMeetingView), 0, index)
            }

            override fun onItemDelete(index: Int) {
                handleItemAction(getViewModel(this@HistoryMeetingView), 2, index)
            }

            override fun onCheckboxClick(index: Int) {
                handleItemAction(getViewModel(this@HistoryMeetingView), 7, index)
            }
        })
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Clearing the callback stops list events from calling getViewModel after detach.
        binding.historyMeetingListView.setCallback(null)
    }

    /**
     * The RecyclerView itself always follows the empty state. The picture tip, list container and
     * header's right text change only when search is not focused, so search results don't switch
     * the main empty screen.
     */
    private fun updateEmptyTipsVisibility(isEmpty: Boolean) {
        binding.historyMeetingListView.binding.rvHistoryMeetingList.visibility = if (isEmpty) GONE else VISIBLE
        if (!hasFocus) {
            binding.layoutHistoryMeetingEmptyPicTip.visibility = if (isEmpty) VISIBLE else GONE
            binding.historyMeetingListView.visibility = if (isEmpty) GONE else VISIBLE
            binding.historyMeetingHeaderView.showRightContainer(!isEmpty)
        }
    }

    /**
     * Message 3 flips edit mode; the new state returns through handleMeetingData and
     * updateDeletePageState.
     */
    private fun toggleManageState() {
        getViewModel(this@HistoryMeetingView).handle(3)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.historyMeetingSelectAll) {
            getViewModel(this@HistoryMeetingView).handle(6)
        } else if (v.id == R.id.historyMeetingDelete) {
            getViewModel(this@HistoryMeetingView).handle(4)
        } else if (v.id == R.id.tvHistoryMeetingSearchCancel) {
            // Only the cancel button passes a value, so only it sends the extra 629205 message
            // with 3; tapping the mantle sends none.
            cancelSearch(3)
        } else if (v.id == R.id.historyMeetingMantle) {
            cancelSearch()
        }
    }


    /**
     * clearFocus runs first, so the focus listener restores the layout and sets hasFocus to false
     * before setText(""). The text watcher then sends nothing for the cleared text.
     */
    private fun cancelSearch(reportType: Int? = null) {
        with(binding.layoutHistoryMeetingSearch) {
            binding.etHistoryMeetingSearch.clearFocus()
            binding.etHistoryMeetingSearch.setText("")
            getViewModel(this).handle(1004724)
            reportType?.let {
                getViewModel(this).handle(629205, Variant.CREATOR.ofInt(it))
            }
        }
    }

    /**
     * 是否拦截返回键
     * @return true 拦截；false 不拦截
     */
    fun onBackPressed(): Boolean {
        // Search focus is checked first, and || short-circuits. With search focused and edit mode
        // on, one back press only ends search, and a second press leaves edit mode.
        return onBackPressedThen(hasFocus) {
            cancelSearch()
        } ||
                onBackPressedThen(binding.bottomContent.getVisible()) {
                    toggleManageState()
                }

    }

    /**
     * Runs the action only when canHandle is true and returns that flag, so the caller can chain
     * cases with ||.
     */
    private inline fun onBackPressedThen(canHandle: Boolean, function: () -> Unit): Boolean {
        if (canHandle) {
            function()
        }
        return canHandle
    }
}

/**
 * Compared with the "state" value in handleMeetingData to choose which empty tip to use.
 */
const val HISTORY_MEETING_LIST = 0 //历史会议列表
const val SEARCH_LIST = 1 //搜索列表
