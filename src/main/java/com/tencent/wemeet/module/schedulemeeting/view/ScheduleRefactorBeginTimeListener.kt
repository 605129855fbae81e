/*
 * Passes each begin date chosen in the picker unchanged to
 * ScheduleRefactorView.updateSelectedCalendarTime.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnScheduleTimeSelectListener
import java.util.Date

class ScheduleRefactorBeginTimeListener(private val view: ScheduleRefactorView) :
    OnScheduleTimeSelectListener {
    override fun onTimeSelect(beginDate: Date) {
        view.updateSelectedCalendarTime(beginDate)
    }
}
