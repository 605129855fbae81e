package app.events.bridge

import java.util.Calendar

/**
 * The RFC 5545 recurrence rule of a calendar event a page adds (CalendarPluginImpl): [type] 0 once
 * (no rule), 1 daily, 2 weekly on [weekDays] (Calendar.SUNDAY 1 .. SATURDAY 7), 3 monthly on
 * [monthDays] (1-31), 4 yearly in [months] (1-12) on [monthDays]. An empty list repeats on the
 * start's own day. [build] moves [calendar] (the event's start) to the first day on or after it
 * that the rule takes, so the first occurrence is one the rule names.
 */
class RRuleBuilder(
    private val calendar: Calendar,
    private val type: Int,
    private val weekDays: IntArray,
    private val monthDays: IntArray,
    private val months: IntArray
) {

    fun build(): String? {
        val freq = when (type) {
            TYPE_DAILY -> "DAILY"
            TYPE_WEEKLY -> "WEEKLY"
            TYPE_MONTHLY -> "MONTHLY"
            TYPE_YEARLY -> "YEARLY"
            else -> return null
        }
        val rule = StringBuilder("FREQ=").append(freq)
        val days = weekDays.filter { it in Calendar.SUNDAY..Calendar.SATURDAY }.distinct().sorted()
        val dates = monthDays.filter { it in 1..31 }.distinct().sorted()
        val inMonths = months.filter { it in 1..12 }.distinct().sorted()
        when (type) {
            TYPE_WEEKLY -> if (days.isNotEmpty()) {
                rule.append(";BYDAY=").append(days.joinToString(",") { DAY_NAMES[it - 1] })
                advanceUntil { days.contains(it.get(Calendar.DAY_OF_WEEK)) }
            }
            TYPE_MONTHLY -> if (dates.isNotEmpty()) {
                rule.append(";BYMONTHDAY=").append(dates.joinToString(","))
                advanceUntil { dates.contains(it.get(Calendar.DAY_OF_MONTH)) }
            }
            TYPE_YEARLY -> {
                if (inMonths.isNotEmpty()) rule.append(";BYMONTH=").append(inMonths.joinToString(","))
                if (dates.isNotEmpty()) rule.append(";BYMONTHDAY=").append(dates.joinToString(","))
                val startDay = calendar.get(Calendar.DAY_OF_MONTH)
                advanceUntil {
                    (inMonths.isEmpty() || inMonths.contains(it.get(Calendar.MONTH) + 1)) &&
                        (if (dates.isEmpty()) it.get(Calendar.DAY_OF_MONTH) == minOf(startDay, it.getActualMaximum(Calendar.DAY_OF_MONTH))
                        else dates.contains(it.get(Calendar.DAY_OF_MONTH)))
                }
            }
        }
        return rule.toString()
    }

    /** Moves the start a day at a time (at most a leap year's worth) until [accept] holds. */
    private fun advanceUntil(accept: (Calendar) -> Boolean) {
        var steps = 0
        while (!accept(calendar) && steps < 366) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            steps++
        }
    }

    companion object {
        const val TYPE_ONCE = 0
        const val TYPE_DAILY = 1
        const val TYPE_WEEKLY = 2
        const val TYPE_MONTHLY = 3
        const val TYPE_YEARLY = 4
        private val DAY_NAMES = arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")
    }
}
