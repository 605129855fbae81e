/*
 * Shows a full-screen calendar popup that lets the user pick a date between oldestDate and
 * latestDate. The CalendarViewPager reports the visible month back through onMonthSelect, which
 * updates the title and the two arrow buttons, and it reports taps through onDateChoose, which
 * only stores the date. The stored date reaches the outside listener only when the confirm button
 * is pressed. Register the outside listener with setDateClickListener before the user can press
 * confirm.
 */
package com.drarezo.attendance.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.drarezo.attendance.utils.TimeHelper
import com.drarezo.attendance.widget.CalendarViewPager
import com.branoro.connect.R
import java.util.Calendar
import java.util.Date

/**
 * des: 自定义的PopupWindow
 */
class PopupChooseDate(
    val context: Context,
    private val oldestDate: Date,
    private val latestDate: Date,
    private var chooseDate: Date
) : PopupWindow(context), CalendarViewPager.MonthPagerChangeListener, CalendarViewPager.DateChooseListener {

    /**
     * Nullable until setDateClickListener is called; if it is never set, confirm just dismisses
     * the popup.
     */
    private var listener: DateChooseListener? = null

    // 初始化你的控件
    private lateinit var txtCurrentMonth: TextView
    private lateinit var imgLastMonth: AppCompatImageView
    private lateinit var imgNextMonth: AppCompatImageView
    private lateinit var pagerAttendanceCalendar: CalendarViewPager

    /**
     * Turns off an arrow when the shown month is the first or last allowed month. Only year and
     * month are compared, so the day in oldestDate or latestDate does not matter. Example: with
     * oldestDate in March 2023, any date in March 2023 disables imgLastMonth, while March 2024
     * leaves it enabled.
     */
    private fun refreshFunctionButton(date: Date) {
        val oldestCal =
            Calendar.getInstance()
        oldestCal.time = oldestDate
        val latestCal =
            Calendar.getInstance()
        latestCal.time = latestDate
        val currentDateCal =
            Calendar.getInstance()
        currentDateCal.time = date
        imgLastMonth.isEnabled =
            currentDateCal[Calendar.YEAR] != oldestCal[Calendar.YEAR] ||
                currentDateCal[Calendar.MONTH] != oldestCal[Calendar.MONTH]
        imgNextMonth.isEnabled =
            currentDateCal[Calendar.YEAR] != latestCal[Calendar.YEAR] ||
                currentDateCal[Calendar.MONTH] != latestCal[Calendar.MONTH]
    }

    private fun refreshMonthTitle(context: Context, date: Date) {
        txtCurrentMonth.text =
            TimeHelper.formatYM(context, date)
    }

    /**
     * Only remembers the tapped date; nothing is sent out until confirm is pressed.
     */
    override fun onDateChoose(date: Date) {
        chooseDate = date
    }

    /**
     * Called by the pager when the visible month changes, so the title and arrows follow swipes as
     * well as arrow taps.
     */
    override fun onMonthSelect(date: Date) {
        refreshMonthTitle(context, date)
        refreshFunctionButton(date)
    }

    init {
        // 加载你的布局
        val view = LayoutInflater.from(context).inflate(R.layout.popup_attendance_calendar, null)
        // 找到你布局里的按钮并设置监听器
        txtCurrentMonth = view.findViewById(R.id.txtCurrentMonth)
        imgLastMonth = view.findViewById(R.id.imgLastMonth)
        imgNextMonth = view.findViewById(R.id.imgNextMonth)
        pagerAttendanceCalendar = view.findViewById(R.id.pagerAttendanceCalendar)
        // The title starts from today's date, not from chooseDate, until the pager reports a
        // month.
        refreshMonthTitle(this.context, Date())
        // The listeners are registered before initAndShow, so any callback it fires during setup
        // reaches this popup.
        pagerAttendanceCalendar.setMonthPageChangeListener(this)
        pagerAttendanceCalendar.setChooseListener(this)
        pagerAttendanceCalendar.initAndShow(oldestDate, latestDate, chooseDate)
        view.findViewById<TextView>(R.id.txtAttendanceConfirmDate)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Sends the last stored date, or the constructor's chooseDate if nothing was
                    // tapped, and always passes true for showLoading.
                    listener?.onDateChoose(chooseDate, true)
                    this@PopupChooseDate.dismiss()
                }
            })
        // Tapping the main layout closes the popup without calling the listener.
        view.findViewById<RelativeLayout>(R.id.layCalendarMain)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    this@PopupChooseDate.dismiss()
                }
            })
        imgNextMonth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                pagerAttendanceCalendar.scrollerToNextMonth()
            }
        })
        imgLastMonth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                pagerAttendanceCalendar.scrollerToLastMonth()
            }
        })

        // 设置PopupWindow的内容视图
        contentView = view
        // 设置PopupWindow的宽度和高度
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置PopupWindow可获得焦点
        isFocusable = true
    }

    /**
     * 回调选中的日期
     */
    interface DateChooseListener {
        /**
         * showLoading is always true when this class calls it.
         */
        fun onDateChoose(date: Date, showLoading: Boolean)
    }

    fun setDateClickListener(listener: DateChooseListener) {
        this.listener = listener
    }
}
