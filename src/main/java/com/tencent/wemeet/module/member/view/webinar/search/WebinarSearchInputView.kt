/*
 * Provides the webinar member search box. initUI first runs the base setup, then reads the hint
 * text and the maximum input length from the parameter map. Input-state changes reported by the
 * base search input view are handled in onInputStateChanged. State 2 shows the cancel button.
 * State 6 hides it, clears the search, drops input focus and hides the soft keyboard. Every other
 * state is only logged.
 */
package com.tencent.wemeet.module.member.view.webinar.search

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.BaseSearchInputView
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
class WebinarSearchInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseSearchInputView(context, attrs, defStyleAttr) {

    override fun initUI(params: Variant) {
        super.initUI(params)
        val dict = params.asMap()
        val hint = dict.getString("WebinarMembersSearchUiDataFields_kStringEditDefaultText")
        val maxNum = dict.getInt("WebinarMembersSearchUiDataFields_kIntegerEditInputLimit")
        setSearchHintText(hint)
        setMaxLength(maxNum)
    }

    override fun onInputStateChanged(newState: Int) {
        // Each new state is logged before it is dispatched, including states that the when below
        // ignores.
        LoggerHolder.log(6, LogTag.DEFAULT.name, newState.toString(), null, "unknown_file", "unknown_method", 0)
        when (newState) {
            2 -> {
                showCancelButton()
            }
            6 -> {
                hideCancelButton()
                setSearchNull()
                clearInputFocus()
                KeyboardUtil.hideSoftInput(this)
            }
            else -> {}
        }
    }
}
