/*
 * A search bar for a private chat that inflates its own layout and reports events through optional
 * callback properties. Tapping the cancel text clears the input, drops focus, notifies
 * cancelSearchListener and hides the bar. Tapping the mask hides the bar, and every edit is passed
 * to textChangeListener as a string. Visibility, focus and keyboard are driven by integer codes in
 * setSearchState, reached from activateSearch, disableSearch, hiddenSearchBar and onUserList.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.privatechat

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.databinding.WmViewRealSearchPrivateChatBinding
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class RealSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    val binding: WmViewRealSearchPrivateChatBinding =
        WmViewRealSearchPrivateChatBinding.inflate(LayoutInflater.from(context), this, true)
    var activateSearchListener: (() -> Unit)? = null
    var cancelSearchListener: (() -> Unit)? = null
    var textChangeListener: ((String) -> Unit)? = null
    var serachingStateChanged: ((searchState: Int) -> Unit)? = null

    init {
        binding.tvCancelSearchPrivateChat.setOnClickListener {
            cancelSearch()
        }
        binding.reSearchPrivateChat.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                textChangeListener?.invoke(editable.toString())
            }
        })
        // The field starts with no focus, no cursor and not activated, so it does not look active
        // until requestSearchFocus or activateSearch runs.
        clearInputFocus()
        binding.searchMask.setOnClickListener {
            hiddenSearchBar()
        }
    }

    val searchWord: String
        get() = binding.reSearchPrivateChat.text.toString()


    /**
     * With the default true this applies state 1, which hides the view and the keyboard. With
     * false it applies state 4, which also hides the view but keeps the field focused, hides its
     * cursor and hides the mask.
     */
    fun hiddenSearchBar(isHidden : Boolean = true){
        setSearchState(if (isHidden) 1 else 4)
    }

    fun requestSearchFocus(){
        binding.reSearchPrivateChat.requestFocus()
        binding.reSearchPrivateChat.isCursorVisible = true
        binding.reSearchPrivateChat.isActivated = true
    }

    private fun clearInputFocus(){
        binding.reSearchPrivateChat.clearFocus()
        binding.reSearchPrivateChat.isCursorVisible = false
        binding.reSearchPrivateChat.isActivated = false
    }

    // States: 1 disabled, 2 active, 3 actived, 4 hidden
    private fun setSearchState(searchState: Int){
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setSearchState $searchState", null, "unknown_file", "unknown_method", 0)
        when(searchState){
            1 -> {
                visibility = GONE
                KeyboardUtil.hideSoftInput(binding.reSearchPrivateChat)
            }
            2 -> {
                visibility = VISIBLE
                binding.reSearchPrivateChat.isCursorVisible = true
                binding.reSearchPrivateChat.isActivated = true
                binding.reSearchPrivateChat.requestFocus()
                KeyboardUtil.showSoftInput(binding.reSearchPrivateChat)
            }
            3 -> {
                visibility = VISIBLE
                binding.searchMask.visibility = GONE
            }
            4 -> {
                visibility = GONE
                binding.reSearchPrivateChat.requestFocus()
                binding.reSearchPrivateChat.isCursorVisible = false
                binding.reSearchPrivateChat.isActivated = false
                binding.searchMask.visibility = GONE
            }
        }
    }

    /**
     * The text is cleared and state 1 applied before the listener runs, so the listener sees an
     * empty searchWord. hiddenSearchBar then applies state 1 again.
     */
    fun cancelSearch() {
        initSearchState()
        clearInputFocus()
        cancelSearchListener?.invoke()
        hiddenSearchBar()
    }

    /**
     * setText("") fires afterTextChanged, so textChangeListener receives an empty string. The null
     * assignment runs only if the editable still holds characters afterwards.
     */
    fun initSearchState(){
        binding.reSearchPrivateChat.setText("")
        binding.reSearchPrivateChat.text?.apply {
            if (isNotEmpty()) {
                binding.reSearchPrivateChat.text = null
            }
        }
        disableSearch()
    }

    /**
     * The listener runs before state 2 shows the field and opens the keyboard.
     */
    fun activateSearch(){
        activateSearchListener?.invoke()
        setSearchState(2)
    }

    fun disableSearch(){
        setSearchState(1)
    }

    /**
     * Does nothing while the bar is hidden. For example, data 5 with empty text gives state 2
     * (focus and keyboard), data 5 with "ab" gives state 3, and data 0 or below gives state 3,
     * which keeps the bar visible and hides the mask.
     */
    fun onUserList(data: Int){
        if(visibility == VISIBLE){
            if(data>0){
                if(TextUtils.isEmpty(binding.reSearchPrivateChat.text)){
                    setSearchState(2)
                } else {
                    setSearchState(3)
                }
            } else {
                setSearchState(3)
            }
        }
    }

    fun updateSearchKey(key:String){
        binding.reSearchPrivateChat.setText(key)
        // setText also fires textChangeListener with key, and the selection places the cursor
        // after the last character.
        binding.reSearchPrivateChat.setSelection(key.length)
    }
}
