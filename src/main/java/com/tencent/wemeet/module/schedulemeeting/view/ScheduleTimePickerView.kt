/*
 * Picks the meeting's begin date and time. When attached to a window it loads the selected begin
 * date and its allowed minimum and maximum from timeSelect into mPickerOptions, then applies that
 * range. On submit, the wheel's current time goes to the time-select listener as a Date.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.wheel.view.WheelTime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.Date

@WemeetModule(name = "schedule_meeting")
class ScheduleTimePickerView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : BaseSchedulePickerView(context, attributeSet, defaultStyle), WheelTime.ScrollListener {

    private fun initBeginDate() {
        mPickerOptions.run {
            mPickerOptions.date = timeSelect.selectBeginDate
            mPickerOptions.startDate = timeSelect.beginMinDate
            mPickerOptions.endDate = timeSelect.beginMaxDate
            // Logs the loaded date in milliseconds at level 6.
            LoggerHolder.log(6, LogTag.DEFAULT.name, mPickerOptions.date.time.time.toString(), null, "unknown_file", "unknown_method", 0)
        }
        // Runs after all three option fields are set, so the range is applied to the freshly
        // loaded bounds.
        setRangDate()
    }

    override fun getTitle(): String {
        return context.getString(R.string.wm_begin_date_title)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initBeginDate()
    }

    override fun onScrollIdle() {}

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onSubmitClick() {
        super.onSubmitClick()
        // The base submit handling runs first, then getCurrentTime's millisecond value is wrapped
        // in a Date.
        mPickerOptions.onScheduleTimeSelectListener.onTimeSelect(Date(getCurrentTime()))
    }

}
