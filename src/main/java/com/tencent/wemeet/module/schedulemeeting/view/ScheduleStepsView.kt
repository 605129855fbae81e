/*
 * Shows a two-step progress indicator for scheduling. The inflated binding supplies an icon and a
 * description for each step, and each pair is wrapped in a ScheduleStepView. Assigning a state to
 * a step view applies that state's icon styling and description colour at once. The indicator
 * starts with step one active, then goToNextStep and actionCompleted move the states forward.
 * setStepDesc changes only a step's label text.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.schedulemeeting.databinding.WmScheduleStepsViewBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "schedule_meeting")
class ScheduleStepsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding: WmScheduleStepsViewBinding =
        WmScheduleStepsViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Lazy, but first read in the init block, so both step views are created while the view is
     * being built.
     */
    private val stepFirstView: ScheduleStepView by lazy {
        ScheduleStepView(
            ScheduleStep.FIRST,
            binding.iconStepOne,
            binding.descStepOne
        )
    }
    private val stepSecondView: ScheduleStepView by lazy {
        ScheduleStepView(
            ScheduleStep.SECOND,
            binding.iconStepTwo,
            binding.descStepTwo
        )
    }

    /**
     * Each state sets the description colour and how the step's icon is drawn.
     */
    enum class ScheduleStepState(@ColorRes val textColor: Int) {
        NONE(R.color.wm_schedule_meeting_type_disabled),
        /**
         * Keeps the step number from the base method and also marks the icon activated.
         */
        ACTIVATED(R.color.wm_schedule_meeting_type_selected) {
            override fun setUpIcon(view: TextView, step: ScheduleStep) {
                super.setUpIcon(view, step)
                view.isActivated = true
            }
        },
        /**
         * Does not call the base method, so the number is replaced by empty text and the icon is
         * marked selected.
         */
        COMPLETED(R.color.wm_schedule_meeting_type_selected) {
            override fun setUpIcon(view: TextView, step: ScheduleStep) {
                view.isSelected = true
                view.text = ""
            }
        }
        ;

        fun setUpDesc(view: TextView) {
            view.setTextColor(view.getColor(textColor))
        }

        open fun setUpIcon(view: TextView, step: ScheduleStep) {
            // FIRST shows "1" and SECOND shows "2".
            view.text = (step.ordinal + 1).toString()
        }
    }

    // 单个步骤的视图
    class ScheduleStepView(
        val step: ScheduleStep,
        val icon: TextView,
        val desc: TextView
    ) {
        /**
         * The setter applies styling on every assignment, so setting the same state again
         * re-applies it.
         */
        var state: ScheduleStepState = ScheduleStepState.NONE
            set(value) {
                field = value
                value.setUpIcon(icon, step)
                field.setUpDesc(desc)
            }
    }

    init {
        stepFirstView.state = ScheduleStepState.ACTIVATED
        stepSecondView.state = ScheduleStepState.NONE
    }

    private fun getView(step: ScheduleStep): ScheduleStepView {
        return when (step) {
            ScheduleStep.FIRST -> stepFirstView
            ScheduleStep.SECOND -> stepSecondView
        }
    }

    /**
     * 完成所有步骤
     */
    fun actionCompleted() {
        stepFirstView.state = ScheduleStepState.COMPLETED
        stepSecondView.state = ScheduleStepState.COMPLETED
    }

    /**
     * Only moves forward; none of these methods returns a step to an earlier state.
     */
    fun goToNextStep() {
        stepFirstView.state = ScheduleStepState.COMPLETED
        stepSecondView.state = ScheduleStepState.ACTIVATED
    }

    /**
     * 修改步骤描述
     * @param step 修改的步骤
     * @param desc 描述文本
     */
    fun setStepDesc(step: ScheduleStep, desc: String) {
        getView(step).desc.text = desc
    }

}
