/*
 * Shows a bottom sheet with two rating choices and a close button, each forwarding to a click
 * listener the caller passes to a setter, throttled with DOUBLE_CLICK. The layout is set and bound
 * in init, so binding and the setters work right after construction. Hiding the sheet, cancelling
 * it or pressing back reaches the optional listener in onListener. setOnBottomSheetDialogDismiss
 * stores that listener and returns this, so calls can be chained.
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
import com.tencent.wemeet.sdk.databinding.WmLayoutFeedbackMeetingExperienceGreatStepViewBinding

class AfterMeetingFeedbackMeetingGreatStepDialog(ctx: Context) :
    BottomSheetDialog(ctx, R.style.WMGoogleBottomSheetStyle) {

    @JvmField
    var onListener: OnBottomSheetDialogDismiss? = null

    @JvmField
    val binding: WmLayoutFeedbackMeetingExperienceGreatStepViewBinding

    init {
        setContentView(R.layout.wm_layout_feedback_meeting_experience_great_step_view)
        // Binds to the llGreatOrStepOn root of the layout set just above, and the !! throws if
        // that id is missing, so setContentView must come first.
        binding = WmLayoutFeedbackMeetingExperienceGreatStepViewBinding.bind(
            findViewById<LinearLayoutCompat>(R.id.llGreatOrStepOn)!!
        )

        setDialogWindow(this)

        setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            // The callback is installed only when the dialog is shown, and it reports only a sheet
            // that reaches STATE_HIDDEN, such as one swiped away.
            val behavior = BottomSheetBehavior.from(bottomSheet)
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
        /**
         * Interval handed to setOnThrottleClickListener by all three click setters.
         */
        const val DOUBLE_CLICK = 1000
    }


    override fun onBackPressed() {
        dismiss()
        onListener?.onBackPressed()
        // Dialog.onBackPressed cancels a cancelable dialog, so the cancel listener from init can
        // also call onDismissInvoked after onBackPressed.
        super.onBackPressed()
    }


    fun setCloseClickListener(l: View.OnClickListener): Unit = binding.clTitle.closeBtn.run {
        expandTouchArea()
        setOnThrottleClickListener(l, DOUBLE_CLICK)
    }

    fun setGreatClickListener(l: View.OnClickListener): Unit = binding.evaluationUiDataGreat.run {
        setOnThrottleClickListener(l, DOUBLE_CLICK)
    }

    fun setStepClickListener(l: View.OnClickListener): Unit = binding.evaluationUiDataStepOn.run {
        setOnThrottleClickListener(l, DOUBLE_CLICK)
    }

    /**
     * Because this takes a String, String arguments resolve here rather than to
     * Dialog.setTitle(CharSequence), and they change the layout's title text, not the window
     * title.
     */
    fun setTitle(msg: String) {
        binding.clTitle.title.text = msg
    }

    fun setOnBottomSheetDialogDismiss(listener: OnBottomSheetDialogDismiss):
            AfterMeetingFeedbackMeetingGreatStepDialog {
        onListener = listener
        return this
    }
}
