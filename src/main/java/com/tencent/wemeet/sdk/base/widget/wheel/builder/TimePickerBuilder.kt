/*
 * Gathers picker settings into one PickerOptions through chained setters, each returning the
 * builder, then hands that same options object to a TimePickerView. Both build paths go through
 * prepare, which attaches the options, lets the view apply them to its wheels, and wraps the view
 * in a dialog only when isDialog was set. The built view holds the same options object, so setters
 * called after a build change what it holds. Its wheels only pick up those changes on another
 * applyOptions.
 */
package com.tencent.wemeet.sdk.base.widget.wheel.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.widget.wheel.configure.PickerOptions
import com.tencent.wemeet.sdk.base.widget.wheel.configure.TimeSelect
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnScheduleDurationSelectListener
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import com.tencent.wemeet.sdk.base.widget.wheel.view.TimePickerView
import java.util.Calendar

/**
 * Collects a time picker's options and builds it: a plain [TimePickerView] ([build]) or the
 * picker a layout holds at its root ([buildScheduleTimeCustomView]).
 */
class TimePickerBuilder @JvmOverloads constructor(private val context: Context, listener: OnTimeSelectListener? = null) {

    /**
     * The listener given to the constructor is only the starting value; setTimeSelectListener
     * replaces it.
     */
    private val options = PickerOptions().apply { timeSelectListener = listener }

    fun setType(type: BooleanArray): TimePickerBuilder = apply { options.type = type }

    fun isDialog(isDialog: Boolean): TimePickerBuilder = apply { options.isDialog = isDialog }

    fun setTimeSelect(timeSelect: TimeSelect): TimePickerBuilder = apply { options.timeSelect = timeSelect }

    fun setDate(date: Calendar): TimePickerBuilder = apply { options.date = date }

    fun setRangDate(startDate: Calendar?, endDate: Calendar?): TimePickerBuilder = apply {
        options.startDate = startDate
        options.endDate = endDate
    }

    fun setTopBarBgColor(color: Int): TimePickerBuilder = apply { options.topBarBgColor = color }

    fun setTimeSelectListener(listener: OnTimeSelectListener): TimePickerBuilder = apply {
        options.timeSelectListener = listener
    }

    fun setDurationSelectListener(listener: OnScheduleDurationSelectListener): TimePickerBuilder = apply {
        options.onScheduleDurationSelectListener = listener
    }

    fun build(): TimePickerView = prepare(TimePickerView(context))

    /** Inflates [layoutResId] (its root is the picker) with [parent]'s layout parameters. */
    fun buildScheduleTimeCustomView(layoutResId: Int, parent: ViewGroup?): TimePickerView =
        prepare(LayoutInflater.from(context).inflate(layoutResId, parent, false) as TimePickerView)

    /**
     * Order matters: the options must be on the view before applyOptions reads them, and
     * createDialog then moves the configured view into the dialog's container.
     */
    private fun prepare(view: TimePickerView): TimePickerView {
        view.mPickerOptions = options
        view.applyOptions()
        if (options.isDialog) {
            view.createDialog()
        }
        return view
    }
}
