/*
 * Feedback view that turns view-model pushes into a chain of bottom-sheet dialogs: a rating
 * dialog, a dialog for tags and a free-text question, and a submit-complete dialog. The view model
 * first supplies screen data, which is cached, then the tag list, which opens the question dialog
 * using that cache. Buttons and dismissals in each dialog send numbered actions back to the view
 * model, and opening a later dialog closes the earlier ones. Typed text and its index survive
 * rebuilds of the question dialog, and all dialogs are closed when the view leaves the window.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

//会后体验评价反馈界面
@WemeetModule(name = "app")
class AfterMeetingFeedbackMeetingExperienceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    LinearLayoutCompat(context, attrs), MVVMView<StatefulViewModel> {
    init {
        inflate(context, R.layout.wm_fragment_feedback_meeting_experience, this)
    }

    /**
     * Cached screen data and tag list; both stay null until their property arrives, and
     * inputDialog skips the matching setup while they are null.
     */
    private var mUiData: Variant.Map? = null
    private var mUiList: Variant.List? = null
    //输入问题弹框
    private var otherQuestionDialog: OtherQuestionDialog? = null
    //是否满意及问题评价弹窗
    private var stepUpDownDialog: AfterMeetingFeedbackMeetingGreatStepDialog? = null
    //最终提交成功弹框
    private var submitCompleteDialog: AfterMeetingFeedbackMeetingSubmitCompleteDialog? = null
    //输入框文本
    private var otherQuestion:String = ""

    /**
     * All three dialogs are closed before detaching, so none is left showing once this view is
     * gone.
     */
    override fun onDetachedFromWindow() {
        dismissStepUpDownDialog()
        dismissOtherQuestionDialog()
        dismissSubmitCompleteDialog()
        super.onDetachedFromWindow()
    }

    //关闭是否满意及问题评价弹窗
    private fun dismissStepUpDownDialog() {
        // Only a dialog that is still showing is dismissed and released; one that is already
        // closed keeps its reference until the next dialog replaces it.
        if (stepUpDownDialog?.isShowing == true)
        {
            stepUpDownDialog?.dismiss()
            stepUpDownDialog = null
        }
    }

    //关闭输入框
    private fun dismissOtherQuestionDialog() {
        if (otherQuestionDialog?.isShowing == true)
        {
            otherQuestionDialog?.dismiss()
            otherQuestionDialog = null
        }
    }

    //关闭提交成功弹窗
    private fun dismissSubmitCompleteDialog() {
        if (submitCompleteDialog?.isShowing == true)
        {
            submitCompleteDialog?.dismiss()
            submitCompleteDialog = null
        }
    }

    @VMProperty(name = 869262)
    fun arrayTagListUi(data: Variant.List) {
        // A copy of the list is stored, then the question dialog is rebuilt, so every tag-list
        // push opens a fresh dialog.
        mUiList = data.copy()
        //显示标签选择布局
        inputDialog()
    }

    @VMProperty(name = 797108)
    fun feedbackMeetingExperienceUiData(data: Variant.Map) {
        // This data is only cached and takes effect when the next tag-list push builds the
        // question dialog, so it must arrive first to fill the hint, length limit and button text.
        mUiData = data.copy()
    }

    @VMProperty(name = 664103)
    fun evaluationUiData(data: Variant.Map) {
        dismissStepUpDownDialog()  //首先去关闭上一个评价弹框
        stepUpDownDialog = AfterMeetingFeedbackMeetingGreatStepDialog(context)
        stepUpDownDialog?.let {
            // The close button and any dismissal both send 732978, the same action the other
            // dialogs use.
            it.setCloseClickListener {
                viewModel.handle(732978)
            }
            it.setTitle(data.get("FeedbackMeetingExperienceEvaluationUiDataFields_kStringTitle").asString())
            // The listener's argument has its selected state flipped before the click is reported
            // with its own action.
            it.setGreatClickListener {
                //切换选中及不选中的状态
                it.isSelected = !it.isSelected
                viewModel.handle(850846)
            }
            it.setStepClickListener {
                //切换选中及不选中的状态
                it.isSelected = !it.isSelected
                viewModel.handle(817430)
            }
            it.setOnBottomSheetDialogDismiss(object : OnBottomSheetDialogDismiss {
                override fun onDismissInvoked() {
                    // A dismissal, including one from onDetachedFromWindow, is reported only while
                    // a view model is attached.
                    if (isViewModelAttached) {
                        viewModel.handle(732978)
                    }
                }

                override fun onBackPressed() {
                }
            })
            it.show()
        }
    }

    @VMProperty(name = 204695)
    fun submittedUiData(data: Variant.Map) {
        // The complete dialog is shown before the rating and question dialogs are closed.
        submitCompleteDialog = AfterMeetingFeedbackMeetingSubmitCompleteDialog(context)
        submitCompleteDialog?.let {
            it.setSubmitCompleteTitle(data.get("FeedbackMeetingExperienceFeedbackSubmittedUiDataFields_kStringTitle").asString())
            it.setSubmitCompleteContent(data.get("FeedbackMeetingExperienceFeedbackSubmittedUiDataFields_kStringContent").asString())
            it.setCloseClickListener {
                viewModel.handle(732978)
            }
            it.setOnBottomSheetDialogDismiss(object : OnBottomSheetDialogDismiss {
                override fun onDismissInvoked() {
                    if (isViewModelAttached)
                    {
                        viewModel.handle(732978)
                    }
                }

                override fun onBackPressed() {
                }
            })
            it.show()
        }
        //关闭前面2个界面
        dismissStepUpDownDialog()
        dismissOtherQuestionDialog()
    }

    /**
     * Index reported with the last text edit. It is passed with otherQuestion into each new
     * question dialog, so a rebuilt dialog gets back what was typed.
     */
    private var index: Int = 0
    //具体问题标签展示
    private fun inputDialog() {
        dismissOtherQuestionDialog()  //首先去关闭上一个输入弹框
        otherQuestionDialog = OtherQuestionDialog(context, otherQuestion, index)
        otherQuestionDialog?.let {
            // Without cached screen data, the hint, length limit, button text and ui data are left
            // unset.
            mUiData?.let { mUiData ->
                //其他类问题
                it.setEditHint(mUiData.get("FeedbackMeetingExperienceFeedbackMeetingExperienceUiDataFields_kStringEditContentHintText").asString())
                //其他问题输入框限制输入长度
                it.setEditLengthMax(mUiData.get("FeedbackMeetingExperienceFeedbackMeetingExperienceUiDataFields_kIntegerOtherQuestionLengthLimit").asInt())
                it.setSubmitButtonText(mUiData.get("FeedbackMeetingExperienceFeedbackMeetingExperienceUiDataFields_kStringSubmitButtonText").asString())
                it.setUiData(mUiData)
            }
            mUiList?.let {
                otherQuestionDialog?.setTagList(it)
            }

            it.setCanceledOnTouchOutside(true)

            it.setOnBottomSheetDialogDismiss(object : OnBottomSheetDialogDismiss {
                override fun onDismissInvoked() {
                    if (isViewModelAttached) {
                        viewModel.handle(732978)
                    }
                }

                override fun onBackPressed() {
                }
            })

            it.setListener(object : OtherQuestionDialog.OnListener {
                override fun onSubmitButtonClick() {
                    viewModel.handle(732945)
                }

                override fun onCloseButtonClick() {
                    viewModel.handle(732978)
                }

                override fun onEditTextChange(msg: String, index: Int) {
                    // Each edit is sent to the view model as a string and also kept locally for
                    // the next rebuild.
                    viewModel.handle(571670, Variant.CREATOR.ofString(msg))
                    otherQuestion = msg
                    this@AfterMeetingFeedbackMeetingExperienceView.index = index
                }


                override fun onSelectItem(id: String, isSelected: Boolean) {
                    // A tag toggle is sent as a map of its id and its new selected state; for
                    // example, id "a" turned on sends "a" with true.
                    viewModel.handle(1098819,
                        Variant.CREATOR.ofMap(
                            "FeedbackMeetingExperienceClickTagListItemFields_kStringId" to id,
                            "FeedbackMeetingExperienceClickTagListItemFields_kBooleanIsSelected" to isSelected
                        ))
                }
            })

            // The rating dialog is closed only after the question dialog is shown.
            it.show()
            dismissStepUpDownDialog()

        }

    }

    override val viewModelType: Int get() = 223
}
