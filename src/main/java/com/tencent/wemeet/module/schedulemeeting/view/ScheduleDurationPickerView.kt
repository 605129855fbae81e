/*
 * Shows a time wheel where the chosen meeting duration appears as a clock time counted from
 * today's midnight. Once the view is attached to a window, the current duration and the allowed
 * range are read from mPickerOptions.timeSelect before the wheel range is applied. On submit, the
 * result of getDuration() is passed to the duration-select listener in mPickerOptions.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.wheel.view.WheelTime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.Calendar
import kotlin.jvm.JvmOverloads

// 持续时间选择Pick View
@WemeetModule(name = "schedule_meeting")
class ScheduleDurationPickerView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSchedulePickerView(context, attrs, defStyleAttr), WheelTime.ScrollListener{

    override fun onScrollIdle() {

    }

    override fun getTitle(): String {
        return context.getString(R.string.wm_duration_title)
    }


    /**
     * Seeds the wheel from the stored duration, copies the begin-date bounds as the picker limits,
     * and only then calls setRangDate, so the range uses those bounds.
     */
    private fun initDate() {
        // 日期
        val calendar = prepareCurrentDate()
        val duration = mPickerOptions.timeSelect.duration
        // The duration is added as milliseconds. For example, 5400000 (90 minutes) moves midnight
        // to 01:30, which the wheel then shows as the selection.
        calendar.timeInMillis = calendar.timeInMillis+duration.toLong()
        mPickerOptions.date.time = calendar.time

        // 起始日期
        mPickerOptions.startDate = mPickerOptions.timeSelect.beginMinDate
        // 终止日期
        mPickerOptions.endDate = mPickerOptions.timeSelect.beginMaxDate

        LoggerHolder.log(6, LogTag.DEFAULT.name, mPickerOptions.date.toString(), null, "unknown_file", "unknown_method", 0)
        setRangDate()
    }




    /**
     * Clearing every field below the day makes the calendar hold the start of today, so adding a
     * duration gives a pure offset.
     */
    private fun prepareCurrentDate(): Calendar {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal
    }

    /**
     * Setup runs here and not in the constructor, so mPickerOptions must be filled in before the
     * view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initDate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Runs the base submit handling first, then reports the selection.
     */
    override fun onSubmitClick() {
        super.onSubmitClick()
        mPickerOptions.onScheduleDurationSelectListener.onTimeSelect(getDuration())
    }
}
