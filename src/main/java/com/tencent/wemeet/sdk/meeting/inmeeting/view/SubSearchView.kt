/*
 * A search panel with a keyword box, back and cancel buttons, and a result list, driven by a
 * SearchStateHelper state machine. Focus and text changes in the keyword box go to the helper. The
 * helper answers through onStateChanged, which restyles the box and sets a numeric search state on
 * the result list. Results are pushed in from outside through the update and handle methods, and
 * their counts are fed back to the helper. User actions are reported outward through Callback.
 * attach and detach forward the view-model lifecycle to the helper.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmViewInSearchResultBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.SearchStateHelper
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

open class SubSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val TAG: String = "SearchResultView"
    private val mSearchStateHelper: SearchStateHelper = SearchStateHelperImpl()


    /**
     * Picks which feed applies while the keyword is empty: updateUserList acts only when true, and
     * updateWaitingUserList only when false.
     */
    var mIsMeeting: Boolean = true


    inner class SearchStateHelperImpl : SearchStateHelper() {
        override fun isInMainSearch(): Boolean {
            return false
        }

        /**
         * Delegates to the open searchUsers, which does nothing here, so a subclass supplies the
         * actual search.
         */
        override fun doSearchUsers(keyword: String?) {
            searchUsers(keyword)
        }

        override fun doRestoreKeyword(keyword: String?) {
            binding.subsearchUserSearchKeyword.setText(keyword)
        }

        override fun doGetKeyword(): String {
            return binding.subsearchUserSearchKeyword.text.toString()
        }

        override fun onStateChanged(newState: Int) {
            Log.i(TAG, "onStateChanged: $newState")
            // Maps helper states to result-list codes: ENTER 0, READY 1, RESULT_NONE 2,
            // RESULT_FOUND 3, LEAVE 4.
            when (newState) {
                STATE_ENTER -> {
                    Log.i(TAG, "onStateChanged: STATE_ENTER")
                    binding.subsearchUserSearchKeyword.setBackgroundResource(R.drawable.wm_user_list_input_focus_bg)
                    binding.subsearchSearchresult.setSearchState(0)
                }
                STATE_READY -> {
                    Log.i(TAG, "onStateChanged: STATE_READY")
                    binding.subsearchSearchresult.setSearchState(1)
                }
                STATE_LEAVE -> {
                    Log.i(TAG, "onStateChanged: STATE_LEAVE")
                    binding.subsearchUserSearchKeyword.setBackgroundResource(R.drawable.wm_user_list_input_bg)
                    binding.subsearchSearchresult.setSearchState(4)
                    binding.subsearchUserSearchKeyword.clearFocus()
                    KeyboardUtil.hideSoftInput(binding.subsearchUserSearchKeyword)
                    // Clearing the text fires the text watcher with an empty string, and the
                    // watcher forwards a keyword to mCallBack only while the helper does not
                    // report isLeave().
                    binding.subsearchUserSearchKeyword.setText(null)
                }
                STATE_RESULT_NONE -> {
                    Log.i(TAG, "onStateChanged: STATE_RESULT_NONE")
                    binding.subsearchSearchresult.setSearchState(2)
                }
                STATE_RESULT_FOUND -> {
                    Log.i(TAG, "onStateChanged: STATE_RESULT_FOUND")
                    binding.subsearchSearchresult.setSearchState(3)
                }
            }
        }
    }



    fun getMSearchStateHelper(): SearchStateHelper {
        return mSearchStateHelper
    }

    private val mSearchResultViewObserver =
        object : InMeetingSearchResultView.InMeetingSearchResultObserver {
            override fun cancelSearch() {
                // The keyword is read before onSearchCancelled, so onBack receives the text as
                // typed even if cancelling leads to the LEAVE branch that empties the box.
                val bkKey = mSearchStateHelper.doGetKeyword()
                mSearchStateHelper.onSearchCancelled()
                mCallBack?.onBack(bkKey)
            }

            override fun getSearchKey(): String {
                return mSearchStateHelper.doGetKeyword()
            }

            override fun gotoMainSearch() {
                // Only logs at level 6; no navigation happens here.
                LoggerHolder.log(6, LogTag.DEFAULT.name, "gotoMainSearch", null, "unknown_file", "unknown_method", 0)
            }

            override fun gotoSearchNone() {
                // Reports a count of 0 so the helper can move to its no-result state.
                mSearchStateHelper.onUserListCountChanged(0)
            }

            override fun gotoSubSearch(isMeeting: Boolean) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "gotoSubSearch", null, "unknown_file", "unknown_method", 0)
            }

            override fun waitingRoomAllow(item: Variant.Map) {
                mCallBack?.waitingRoomAllow(item)

            }

            override fun waitingRoomRemove(item: Variant.Map) {
                mCallBack?.waitingRoomRemove(item)
            }


            override fun waitingRoomUserClick(item: Variant.Map) {
                mCallBack?.waitingRoomClick(item)

            }
        }

    val binding: WmViewInSearchResultBinding =
        WmViewInSearchResultBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below binding; placed
     * above it, binding would still be null here.
     */
    init {
        binding.subsearchSearchresult.changeNoFoundMarginTop(52)
        binding.subsearchSearchresult.setObserver(mSearchResultViewObserver)
        binding.subsearchSearchBack.setOnClickListener {
            // Back passes the current keyword to onBack, while the cancel button below reports
            // cancel() without one.
            val bkKey = mSearchStateHelper.doGetKeyword()
            mSearchStateHelper.onSearchCancelled()
            mCallBack?.onBack(bkKey)
        }
        binding.subsearchUserSearchCancel.setOnClickListener {
            mSearchStateHelper.onSearchCancelled()
            mCallBack?.cancel()
        }

        // Only gaining focus is reported; losing focus, including the clearFocus in the LEAVE
        // branch, is ignored.
        binding.subsearchUserSearchKeyword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mSearchStateHelper.onSearchInputFocused()
            }
        }
        binding.subsearchUserSearchKeyword.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // Every change reaches the helper, including programmatic setText calls from
                // setArguments and doRestoreKeyword.
                mSearchStateHelper.onSearchInputChanged(editable.toString())
                if (!mSearchStateHelper.isLeave()) {
                    mCallBack?.onSubSearchKey(editable.toString())
                }
            }
        })
    }


    fun setArguments(isMeeting: Boolean, key: String) {
        mIsMeeting = isMeeting
        if (isMeeting) {
            // Scene 1 is used for meetings and scene 2 otherwise; mIsMeeting is stored first so
            // the later list updates filter by the same flag.
            binding.subsearchSearchresult.setScene(1)
        } else {
            binding.subsearchSearchresult.setScene(2)
        }
        binding.subsearchSearchresult.setNeedSectionHeader(false)

        // Focus is requested before setText, so the helper sees onSearchInputFocused before the
        // input change.
        binding.subsearchUserSearchKeyword.requestFocus()

        binding.subsearchUserSearchKeyword.setText(key)  // mSearchStateHelper关联此处,先触发oninputChange()
        // Puts the cursor after the text; for key "abc" the selection is 3.
        binding.subsearchUserSearchKeyword.setSelection(key.length)

    }


    fun updateUserList(newValue: Variant.List) {
        Log.i(TAG, "onUpdateUserList:${newValue.sizeDeprecated()}")
        // The list is applied only when the box is empty and the panel is in meeting mode, so a
        // typed keyword such as "ab" leaves the shown search results untouched.
        if (TextUtils.isEmpty(mSearchStateHelper.doGetKeyword()) && mIsMeeting) {
            val count = binding.subsearchSearchresult.handleSearchKeyNull(newValue, null)
            mSearchStateHelper.onUserListCountChanged(count)
        }
    }


    fun updateWaitingUserList(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "MembersVm_kWaitingUserList", null, "unknown_file", "unknown_method", 0)
        // This is the mirror of updateUserList: the waiting list goes in the second argument and
        // applies only outside meeting mode.
        if (TextUtils.isEmpty(mSearchStateHelper.doGetKeyword()) && !mIsMeeting) {
            val count =
                binding.subsearchSearchresult.handleSearchKeyNull(null, list)
            mSearchStateHelper.onUserListCountChanged(count)
        }
    }

    fun handleSearchResult(newValue: Variant.Map) {
        // Search results are applied whatever the keyword is, and the returned count drives the
        // helper's found or none state.
        val count = binding.subsearchSearchresult.searchResult(newValue)
        Log.i(TAG, "handleSearch: size=$count")
        mSearchStateHelper.onUserListCountChanged(count)
    }


    // Hook for subclasses; does nothing by default.
    open fun searchUsers(keyword: String?) {
    }

    /**
     * The `= null` initializer runs after the init block, so a callback has to be set through
     * setCallBack once construction is done.
     */
    var mCallBack: Callback? = null

    fun setCallBack(callback: Callback) {
        this.mCallBack = callback
    }

    /**
     * Receives outward user actions: back with the keyword, cancel, keyword edits outside the
     * leave state, and waiting-room item click, allow and remove.
     */
    interface Callback {
        fun onBack(newSearchKey: String)
        fun cancel()
        fun onSubSearchKey(newSearchKey: String)
        fun waitingRoomClick(item: Variant.Map)
        fun waitingRoomAllow(item: Variant.Map)
        fun waitingRoomRemove(item: Variant.Map)
    }

    fun attach() {
        // Forwards the lifecycle to the helper; detach is the matching call.
        mSearchStateHelper.onViewModelAttached()
    }

    fun detach() {
        mSearchStateHelper.onViewModelDetached()
    }


}
