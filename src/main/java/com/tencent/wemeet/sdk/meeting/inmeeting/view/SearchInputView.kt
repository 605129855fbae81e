/*
 * A ConstraintLayout that inflates a search bar and passes its user events to one optional
 * callback. Clicks on the back and cancel views both go through cancelSearch, which hides the back
 * view and then notifies the callback. Gaining focus in the keyword field reports a focus event,
 * and every text change forwards the whole field text. The public methods let the host control the
 * hint, length limit, text, focus, keyboard and button visibility. The callback is read only when
 * an event fires, so events that happen before setCallBack are dropped.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.module.base.databinding.WmViewInSearchInputBinding
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.view.gone
import com.tencent.wemeet.sdk.view.visible

open class SearchInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WmViewInSearchInputBinding.inflate(LayoutInflater.from(context), this)

    private var mCallBack: SearchInputViewCallback? = null

    interface SearchInputViewCallback {
        fun cancelSearch()
        fun onSearchInputFocused()
        fun onSearchInputChanged(key: String?)
    }

    init {
        binding.searchInputSearchBack.setOnClickListener {
            cancelSearch()
        }

        binding.searchInputUserSearchCancel.setOnClickListener {
            cancelSearch()
        }

        // Losing focus is ignored; only gaining focus notifies the callback.
        binding.searchInputUserSearchKeyword.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    onSearchInputFocused()
                }
            }
        binding.searchInputUserSearchKeyword.addTextChangedListener(object :
            TextWatcherAdapter() {
            // This also fires for text set in code, so updateSearchKey and setSearchNull reach
            // onSearchInputChanged as well.
            override fun afterTextChanged(s: Editable) {
                onSearchInputChanged(s.toString())
            }
        })
    }

    private fun cancelSearch() {
        // Both the back and cancel clicks hide the back view; nothing in this class shows it
        // again.
        binding.searchInputSearchBack.visibility = View.GONE
        mCallBack?.cancelSearch()
    }

    private fun onSearchInputChanged(key: String) {
        mCallBack?.onSearchInputChanged(key)
    }

    private fun onSearchInputFocused() {
        mCallBack?.onSearchInputFocused()
    }

    fun clearInputFocus() {
        binding.searchInputUserSearchKeyword.clearFocus()
    }

    fun getSearchWord(): String {
        return binding.searchInputUserSearchKeyword.text.toString()
    }

    fun hideBackButton() {
        binding.searchInputSearchBack.visibility = View.GONE
    }

    fun hideCancelButton() {
        binding.searchInputUserSearchCancel.gone()
    }

    fun hideSoftKeyBoard() {
        KeyboardUtil.hideSoftInput(binding.searchInputUserSearchKeyword)
    }

    fun requestSearchFocus() {
        binding.searchInputUserSearchKeyword.requestFocus()
    }

    fun setCallBack(callBack: SearchInputViewCallback?) {
        mCallBack = callBack
    }

    fun setMaxLength(length: Int) {
        // This replaces all existing input filters with this single length limit.
        binding.searchInputUserSearchKeyword.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    fun setSearchHintText(hint: String) {
        binding.searchInputUserSearchKeyword.hint = hint
    }

    fun setSearchNull() {
        // Clearing to null makes the text watcher report an empty string.
        binding.searchInputUserSearchKeyword.text = null
    }

    fun showCancelButton() {
        binding.searchInputUserSearchCancel.visible()
    }

    fun showSoftKeyBoard() {
        KeyboardUtil.showSoftInput(binding.searchInputUserSearchKeyword)
    }

    fun updateSearchKey(newSearchKey: String) {
        binding.searchInputUserSearchKeyword.setText(newSearchKey)
        // This puts the caret after the new text; for example, for "abc" the selection is 3.
        binding.searchInputUserSearchKeyword.setSelection(newSearchKey.length)
    }
}
