/*
 * Search bar for history meetings, bound to a view model that supplies hint text and clipboard
 * recognition results through @VMProperty callbacks. A recognized clipboard entry is written into
 * the search field through its paste-recognition setter. setEditable lets the host enable or
 * disable the field and cancel button while blocking any focus grab this causes.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmHistoryMeetingSearchLayoutBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class HistoryMeetingSearchView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 132

    val binding: WmHistoryMeetingSearchLayoutBinding =
        WmHistoryMeetingSearchLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * True only while setEditable runs.
     */
    private var skipAutoFocus = false

    /**
     * ViewGroup calls this when a descendant becomes focusable; skipping super while the flag is
     * set stops the newly enabled field from taking focus.
     */
    override fun focusableViewAvailable(v: View?) {
        if (!skipAutoFocus) {
            super.focusableViewAvailable(v)
        }
    }

    @VMProperty(name = 230421)
    fun handleClipBoardContentResult(clipboardContent: Variant.Map) {
        // Three checks must pass: the success flag is true, recognition_list is present, and the
        // list is non-empty. Only the first entry is then used.
        if (clipboardContent.getBoolean("HistoryMeetingSearchClipBoardContentResultFields_kBooleanClipBoardContentRecognitionResultRecognitionSuccess")
            && clipboardContent.has("recognition_list")
            && clipboardContent.get("recognition_list").asList().isNotEmpty()
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "handleClipBoardContentResult：setText", null,
                "unknown_file", "unknown_method", 0)
            binding.etHistoryMeetingSearch.setTextWithPasteRecognition(
                clipboardContent.get("recognition_list").asList().get(0).asString()
            )
        }
    }

    @VMProperty(name = 279046)
    fun hintText(text: String) {
        binding.etHistoryMeetingSearch.hint = text
    }

    /**
     * Both changes run synchronously between setting and clearing the flag, so only focus offers
     * they trigger are suppressed.
     */
    fun setEditable(editable: Boolean) {
        skipAutoFocus = true
        binding.etHistoryMeetingSearch.isEnabled = editable
        binding.tvHistoryMeetingSearchCancel.isClickable = editable
        skipAutoFocus = false
    }
}
