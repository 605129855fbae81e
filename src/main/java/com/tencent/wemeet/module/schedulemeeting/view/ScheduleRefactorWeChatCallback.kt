/*
 * After the WeChat private-meeting step finishes, marks the step done and turns the header into a
 * finished state. In that state the right "done" button closes the activity.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.schedulemeeting.databinding.WmActivityScheduleRefactorBinding
import com.tencent.wemeet.sdk.appcommon.mvvm.activity

class ScheduleRefactorWeChatCallback(
    private val binding: WmActivityScheduleRefactorBinding,
    private val view: ScheduleRefactorView
) : WeChatPrivateMeetView.WeChatPrivateMeetViewCallback {

    override fun onWeChatComplete() {
        binding.scheduleStepsView.actionCompleted()
        binding.scheduleActivityWeMeetHeaderView.apply {
            // Stops the screen from going back to an earlier scheduling step once this one has
            // completed.
            view.canGoBackScheduleActivity = false
            setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back, false)
            setRightText(R.string.wm_done)
            setRightEnable(true)
            setRightClickListener {
                view.activity.finish()
            }
        }
    }
}
