/*
 * Passes each selected meeting duration unchanged to
 * ScheduleRefactorView.updateMeetingDurationTime.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnScheduleDurationSelectListener

class ScheduleRefactorMeetingDurationListener(private val view: ScheduleRefactorView) :
    OnScheduleDurationSelectListener {

    override fun onTimeSelect(duration: Long) {
        view.updateMeetingDurationTime(duration)
    }
}
