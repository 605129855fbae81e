/*
 * Shows a bottom sheet confirming submitted feedback, with caller-set title and content text and a
 * close button whose listener is throttled with DOUBLE_CLICK. init sets and binds the layout
 * before any setter can run. Swiping the sheet hidden and cancelling it both call onDismissInvoked
 * on the optional listener stored by setOnBottomSheetDialogDismiss, which returns this for
 * chaining. The back key also calls that listener's onBackPressed.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.LinearLayoutCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.databinding.WmLayoutFeedbackMeetingExperienceSubmitCompleteViewBinding

class AfterMeetingFeedbackMeetingSubmitCompleteDialog(ctx: Context) :
    BottomSheetDialog(ctx, R.style.WMGoogleBottomSheetStyle) {

    @JvmField
    var onListener: OnBottomSheetDialogDismiss? = null

    @JvmField
    val binding: WmLayoutFeedbackMeetingExperienceSubmitCompleteViewBinding

    init {
        setContentView(R.layout.wm_layout_feedback_meeting_experience_submit_complete_view)
        // The llContent root must exist in the layout set above, or the !! throws during
        // construction.
        binding = WmLayoutFeedbackMeetingExperienceSubmitCompleteViewBinding.bind(
            findViewById<LinearLayoutCompat>(R.id.llContent)!!
        )
        setDialogWindow(this)

        setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Registered in the show listener: only STATE_HIDDEN triggers a callback, and every
            // other state and any slide is ignored.
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // 关闭底部菜单
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            onListener?.onDismissInvoked()
                        }
                        else -> {

                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }

        setOnCancelListener {
            onListener?.onDismissInvoked()
        }

    }

    companion object {
        const val DOUBLE_CLICK = 1000
    }

    override fun onBackPressed() {
        // Dismisses before notifying the listener, and the super call that follows cancels a
        // cancelable dialog, which can also run the cancel listener from init.
        dismiss()
        onListener?.onBackPressed()
        super.onBackPressed()
    }


    /**
     * Enlarges the close button's touch area, then sets its listener throttled by DOUBLE_CLICK.
     */
    fun setCloseClickListener(l: View.OnClickListener): Unit = binding.submitCompleteCloseBtn.run {
        expandTouchArea()
        setOnThrottleClickListener(l, DOUBLE_CLICK)
    }

    fun setSubmitCompleteTitle(msg: String) {
        binding.tvSubmitTitle.text = msg
    }

    fun setSubmitCompleteContent(msg: String) {
        binding.tvSubmitContent.text = msg
    }

    fun setOnBottomSheetDialogDismiss(listener: OnBottomSheetDialogDismiss):
            AfterMeetingFeedbackMeetingSubmitCompleteDialog {
        onListener = listener
        return this
    }
}
