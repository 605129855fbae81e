/*
 * Maps a Calendar onto up to six WheelView columns and reads it back. setPicker copies the given
 * date into base, fills every wheel's items and selection, and builds the list of whole days for
 * the date wheel. getTime starts from a copy of base and overwrites only the fields of the visible
 * wheels. When the year or month selection changes, refreshDays refills the day wheel so its
 * length follows the month. Each wheel's idle callback goes on to the optional scroll listener.
 */
package com.tencent.wemeet.sdk.base.widget.wheel.view

import android.view.View
import com.tencent.wemeet.module.base.databinding.WmPickerviewTimeBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The wheels of a time picker and the time they show. [type] says which wheels are shown:
 * year, month, day, hour, minute, date (one wheel of whole days from the range's start to its
 * end), second (not shown). The picked time stays inside [startDate]..[endDate] whenever a date
 * wheel is shown.
 */
class WheelTime(private val binding: WmPickerviewTimeBinding, private val scrollListener: ScrollListener?) {

    interface ScrollListener {
        fun onScrollIdle()
    }

    var type: BooleanArray = booleanArrayOf(true, true, true, false, false, false, false)
    var startDate: Calendar? = null
    var endDate: Calendar? = null

    /** the time the wheels start from; the shown wheels replace its fields */
    private var base: Calendar = Calendar.getInstance()

    /**
     * One Calendar per row of the date wheel, in row order; getTime indexes it with the wheel's
     * current row.
     */
    private val days = ArrayList<Calendar>()

    init {
        listOf(binding.year, binding.month, binding.day, binding.hour, binding.min, binding.date).forEach {
            it.onScrollIdle = { scrollListener?.onScrollIdle() }
        }
        binding.year.onItemSelectedListener = WheelView.OnItemSelectedListener { refreshDays() }
        binding.month.onItemSelectedListener = WheelView.OnItemSelectedListener { refreshDays() }
    }

    /** Shows [date] (kept inside the range when a date wheel shows) on the wheels [type] names. */
    fun setPicker(date: Calendar) {
        base = date.clone() as Calendar
        if (showsDate()) clamp(base)
        val wheels = listOf(binding.year, binding.month, binding.day, binding.hour, binding.min, binding.date)
        // Positions in type follow this wheel order: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5
        // date; a missing position hides its wheel.
        wheels.forEachIndexed { i, wheel -> wheel.visibility = if (type.getOrElse(i) { false }) View.VISIBLE else View.GONE }
        binding.day.visibility = if (type.getOrElse(2) { false }) View.VISIBLE else View.GONE

        // Without a range the year wheel spans ten years either side of base: for base year Y the
        // items are Y-10..Y+10 and the selected index is 10.
        val firstYear = startDate?.get(Calendar.YEAR) ?: (base.get(Calendar.YEAR) - 10)
        val lastYear = endDate?.get(Calendar.YEAR) ?: (base.get(Calendar.YEAR) + 10)
        binding.year.setItems((firstYear..lastYear).map { it.toString() }, base.get(Calendar.YEAR) - firstYear)
        // Calendar.MONTH is zero-based, so it is the month row's index directly; day rows start at
        // 1, hence the minus one.
        binding.month.setItems((1..12).map { "%02d".format(it) }, base.get(Calendar.MONTH))
        binding.day.setItems(dayItems(base), base.get(Calendar.DAY_OF_MONTH) - 1)
        binding.hour.setItems((0..23).map { "%02d".format(it) }, base.get(Calendar.HOUR_OF_DAY))
        binding.min.setItems((0..59).map { "%02d".format(it) }, base.get(Calendar.MINUTE))

        days.clear()
        val first = (startDate ?: base).clone() as Calendar
        val last = (endDate ?: base).clone() as Calendar
        val day = Calendar.getInstance().apply { timeInMillis = first.timeInMillis }
        // Collects whole days from first to last: the loop stops on the last day and the add below
        // appends it, so one day gives one row and three days apart give four.
        while (!sameDay(day, last) && day.before(last)) {
            days.add(day.clone() as Calendar)
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        days.add(day.clone() as Calendar)
        val format = SimpleDateFormat("MM-dd EEE", Locale.getDefault())
        // If base's day is not in the list, indexOfFirst gives -1 and the first row is selected.
        binding.date.setItems(days.map { format.format(it.time) }, days.indexOfFirst { sameDay(it, base) }.coerceAtLeast(0))
    }

    /** The time the wheels show. */
    fun getTime(): Calendar {
        val time = base.clone() as Calendar
        if (type.getOrElse(5) { false } && days.isNotEmpty()) {
            val day = days[binding.date.currentItem]
            time.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        } else {
            if (type.getOrElse(0) { false }) time.set(Calendar.YEAR, binding.year.items[binding.year.currentItem].toInt())
            if (type.getOrElse(1) { false }) {
                // Day goes to 1 before the month changes so a day like 31 cannot roll over; the
                // day wheel then sets the real day, capped by the month's length, so row 30 in a
                // 30-day month gives 30.
                time.set(Calendar.DAY_OF_MONTH, 1)
                time.set(Calendar.MONTH, binding.month.currentItem)
            }
            if (type.getOrElse(2) { false }) {
                time.set(Calendar.DAY_OF_MONTH, (binding.day.currentItem + 1).coerceAtMost(time.getActualMaximum(Calendar.DAY_OF_MONTH)))
            }
        }
        if (type.getOrElse(3) { false }) time.set(Calendar.HOUR_OF_DAY, binding.hour.currentItem)
        if (type.getOrElse(4) { false }) time.set(Calendar.MINUTE, binding.min.currentItem)
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        // Clamping after assembly pins an out-of-range pick to startDate or endDate exactly, time
        // of day included.
        if (showsDate()) clamp(time)
        return time
    }

    /** The hours and minutes the wheels show, in milliseconds. */
    fun getDuration(): Long =
        binding.hour.currentItem * 3_600_000L + binding.min.currentItem * 60_000L

    private fun showsDate(): Boolean =
        type.getOrElse(0) { false } || type.getOrElse(1) { false } || type.getOrElse(2) { false } || type.getOrElse(5) { false }

    private fun clamp(time: Calendar) {
        startDate?.let { if (time.before(it)) time.timeInMillis = it.timeInMillis }
        endDate?.let { if (time.after(it)) time.timeInMillis = it.timeInMillis }
    }

    private fun refreshDays() {
        val month = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, binding.year.items.getOrNull(binding.year.currentItem)?.toInt() ?: get(Calendar.YEAR))
            set(Calendar.MONTH, binding.month.currentItem)
        }
        binding.day.setItems(dayItems(month), binding.day.currentItem)
    }

    private fun dayItems(month: Calendar): List<String> =
        (1..month.getActualMaximum(Calendar.DAY_OF_MONTH)).map { "%02d".format(it) }

    private fun sameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
