/*
 * Drives the toolbar's Q&A button from its view model, which the view names through
 * viewModelMetadata. The VMProperty-annotated methods are keyed by their annotations to view model
 * properties and write the title, enabled flag and unread count into the binding or the view
 * itself. A click sends the route action back through viewModel.handle.
 */
package com.tencent.wemeet.module.questionanswer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.questionanswer.databinding.WmQuestionAnswerIconViewBinding
import com.tencent.wemeet.module.questionanswer.define.QuestionAnswerViewModelDefine
import com.tencent.wemeet.module.questionanswer.define.idl.question_answer.WRViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The toolbar's Q&A button (layout wm_toolbar_question_answer_view): the Q&A icon view model's
 * title, enabled state and unread count; a tap asks the core to open the Q&A page.
 */
@WemeetModule("question_answer")
class QuestionAnswerIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Created as a property initializer, so it runs before the init block and the children exist
     * before any property callback writes to them; the inflate call is given this view as the
     * parent.
     */
    private val binding = WmQuestionAnswerIconViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setOnThrottleClickListener {
            // Each click only hands the route action to the view model; nothing here opens the
            // page.
            viewModel.handle(WRViewModel.Action_QuestionAnswerIconVm_kRouteQuestionAnswer)
        }
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(QuestionAnswerViewModelDefine.kViewModelQuestionAnswerIcon)

    @VMProperty(WRViewModel.Prop_QuestionAnswerIconVm_kStringTitleText)
    fun onTitleChanged(title: String) {
        binding.nameTV.text = title
    }

    @VMProperty(WRViewModel.Prop_QuestionAnswerIconVm_kBooleanIconEnable)
    fun onIconEnable(enable: Boolean) {
        isEnabled = enable
        // Besides blocking clicks, a disabled button is drawn at 30% opacity; enabling it again
        // restores full opacity.
        alpha = if (enable) 1f else 0.3f
    }

    @VMProperty(WRViewModel.Prop_QuestionAnswerIconVm_kIntegerUnreadInfoCount)
    fun onUnreadCountChanged(count: Int) {
        // A count of 0 or below hides the badge, and above 99 the text is capped: 5 shows "5", 100
        // shows "99+". The text is set even while the badge is hidden.
        setVisible(binding.unReadCount, count > 0)
        binding.unReadCount.text = if (count > 99) "99+" else count.toString()
    }
}
