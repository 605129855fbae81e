/*
 * Shows a month-by-month calendar as ViewPager pages, one RecyclerView grid per month, running
 * from the oldest date's month to the latest date's month. initAndShow builds every page up front:
 * a Sunday-first weekday header, then day cells padded with days from the neighbouring months so
 * each grid fills whole weeks. The pages are handed to MonthPageAdapter oldest-first, and both the
 * page-change callback and scrollerToDate map between page index and month using that order. Taps
 * on a day cell come back through onItemClick, which marks the day on the visible page and reports
 * it to the DateChooseListener.
 */
package com.drarezo.attendance.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.drarezo.attendance.adapter.CalendarDateAdapter
import com.drarezo.attendance.adapter.MonthPageAdapter
import com.drarezo.attendance.model.DateItem
import com.drarezo.log.MLog
import com.branoro.connect.R
import java.util.Calendar
import java.util.Date

/**
 * 说明：自定义一个ViewPager，按月分页显示日历
 */
class CalendarViewPager : ViewPager , CalendarDateAdapter.ItemClickListener{

    //星期标题
    private fun getMonthWeekTitle():ArrayList<DateItem>{
        // The seven header cells start on Sunday, matching the leading-fill rule in initAndShow,
        // where Sunday is Calendar.DAY_OF_WEEK 1.
        val arrayList = arrayListOf<DateItem>()
        arrayList.add(DateItem(context.getString(R.string.calendar_week_sunday)))
        arrayList.add(DateItem(context.getString(R.string.calendar_week_month)))
        arrayList.add(DateItem(context.getString(R.string.calendar_week_tuesday)))
        arrayList.add(DateItem(context.getString(R.string.calendar_week_wednesday)))
        arrayList.add(DateItem(context.getString(R.string.calendar_week_thursday)))
        arrayList.add(DateItem(context.getString(R.string.calendar_week_friday)))
        arrayList.add(DateItem(context.getString(R.string.calendar_week_saturday)))
        return arrayList
    }
    /**
     * The grid column count, also used to work out the trailing fill after a month's last day.
     */
    private val calendarColumnsCount = 7
    /**
     * chooseDate, oldestDate and latestDate hold the current-time default until initAndShow stores
     * valid values.
     */
    private var chooseDate = Date()
    private var oldestDate = Date()
    private var latestDate = Date()
    /**
     * Recomputed by initAndShow and read by the page-change callback to turn a page position back
     * into a month.
     */
    private var monthSize = 1 //一共需要多少张表


    /**
     * Reads no styled attributes, so sizes and colors stay 0 and both backgrounds stay null.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initAttrs(context,attrs)
    }


    /**
     * Filled by initAttrs and passed unchanged to every page's CalendarDateAdapter.
     */
    private var weekTextSize = 0
    private var normalTextSize = 0
    private var selectTextSize = 0
    private var weekTextColor = 0
    private var currentMonthTextColor = 0
    private var otherMonthTextColor = 0
    private var selectDateTextColor = 0
    private var selectBackgroundRes: Drawable? =null
    private var normalBackgroundRes:Drawable? = null

    /**
     * 初始化私有属性
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Each attribute falls back to a built-in dimension or color when the layout does not set
        // it; both backgrounds stay null if unset.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CalendarViewPager)
        weekTextSize = typedArray.getDimensionPixelSize(
            R.styleable.CalendarViewPager_week_text_size,
            resources.getDimensionPixelOffset(com.branoro.wrap.R.dimen.mc_px_15)
        )
        normalTextSize = typedArray.getDimensionPixelSize(
            R.styleable.CalendarViewPager_normal_text_size,
            resources.getDimensionPixelOffset(com.branoro.wrap.R.dimen.mc_px_15)
        )
        selectTextSize = typedArray.getDimensionPixelSize(
            R.styleable.CalendarViewPager_select_text_size,
            resources.getDimensionPixelOffset(com.branoro.wrap.R.dimen.mc_px_15)
        )
        weekTextColor = typedArray.getColor(
            R.styleable.CalendarViewPager_week_text_color,
            Color.parseColor("#FF666666")
        )
        currentMonthTextColor = typedArray.getColor(
            R.styleable.CalendarViewPager_current_month_text_color,
            Color.parseColor("#FF666666")
        )
        otherMonthTextColor = typedArray.getColor(
            R.styleable.CalendarViewPager_other_month_text_color,
            Color.parseColor("#FFD3D3D3")
        )
        selectDateTextColor = typedArray.getColor(
            R.styleable.CalendarViewPager_select_date_text_color,
            Color.parseColor("#FFFFFFFF")
        )
        selectBackgroundRes = typedArray.getDrawable(R.styleable.CalendarViewPager_select_bg)
        normalBackgroundRes = typedArray.getDrawable(R.styleable.CalendarViewPager_normal_bg)
        // The TypedArray must be recycled once every value has been read.
        typedArray.recycle()
    }


    /**
     * 根据最早、最晚和选中日期生成每月一页的日历并显示
     */
    fun initAndShow(oldestDate:Date,latestDate:Date,chooseDate:Date){
        // On invalid input the method logs and returns before touching any field or the adapter,
        // so a previous calendar stays as it was.
        if(oldestDate.after(latestDate)  ){
            //最早时间比最晚时间还晚
            MLog.e("set data error")
            return
        }
        // The chosen date must lie within the oldest to latest range so that scrollerToDate later
        // lands on an existing page.
        if(chooseDate.before(oldestDate) || chooseDate.after(latestDate)  ){
            //选择时间不在最早和最晚之间
            MLog.e("set data error")
            return
        }

        this.chooseDate = chooseDate
        this.oldestDate = oldestDate
        this.latestDate = latestDate

        //得到最早日期和最晚日期相差多少个月, 一个月一页.
        val calendar = Calendar.getInstance()

        calendar.time = oldestDate
        val earlyYear = calendar.get(Calendar.YEAR)
        val earlyMonth = calendar.get(Calendar.MONTH)

        calendar.time = latestDate
        val lateYear = calendar.get(Calendar.YEAR)
        val lateMonth = calendar.get(Calendar.MONTH)

        calendar.time = chooseDate
        val chooseYear = calendar.get(Calendar.YEAR)
        val chooseMonth = calendar.get(Calendar.MONTH)

        // Calendar.MONTH is zero-based, and the +1 counts both end months; for example, oldest in
        // month 10 of year Y and latest in month 1 of Y+1 gives 12 + (1 - 10) + 1 = 4 pages.
        monthSize = (lateYear - earlyYear) * 12 + (lateMonth - earlyMonth) + 1

        val recycleViewList = mutableListOf<RecyclerView>()


        // Pages are built backwards from the latest month, so index 0 is the latest month until
        // the list is reversed below.
        for (index in 0 until monthSize) {

            val layoutParams =
                    RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
            val recyclerView = LayoutInflater.from(context).inflate(R.layout.item_date_pager, this, false) as RecyclerView
            recyclerView.layoutParams = layoutParams
            recyclerView.layoutManager = GridLayoutManager(this.context, calendarColumnsCount)

            val dataList = arrayListOf<DateItem>().apply {
                addAll(getMonthWeekTitle())
            }
            // Subtracting months from latestDate clamps the day of month when needed, so the month
            // value stays correct even when latestDate falls on a day the target month lacks.
            calendar.time = latestDate
            calendar.add(Calendar.MONTH, -index)
            val monthValue = calendar.get(Calendar.MONTH)
            val chooseMonth = if(calendar.get(Calendar.YEAR) == chooseYear){
                calendar.get(Calendar.MONTH)
            }else{
                -1
            }

            //添加前补齐
            //定位到当月1号
            calendar.set(Calendar.DAY_OF_MONTH,1)

            //月初是周几
            val monthFirstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            //补齐几天
            val fillDaySize = monthFirstDayOfWeek - 1
            //往前跨越
            calendar.add(Calendar.DAY_OF_MONTH, -fillDaySize)
            // Fills the cells before day 1 with the previous month's last days; a month starting
            // on Wednesday (DAY_OF_WEEK 4) gets 3 leading cells, one starting on Sunday gets none.
            for (i in 0 until fillDaySize){
                val dayNumberString = calendar.get(Calendar.DAY_OF_MONTH).toString()
                val date = calendar.time
                dataList.add(DateItem(dayNumberString ,date))
                //往后跨越
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }


            //添加日
            calendar.time = latestDate
            // The calendar was moved back for the leading fill, so it is reset to day 1 of the
            // page's month before the days are added.
            calendar.add(Calendar.MONTH, -index)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            // Adds one cell per day until the day-by-day step crosses into the next month, which
            // leaves the calendar on the next month's first day.
            while (true){
                val gap = 0
                if(calendar.get(Calendar.MONTH) == monthValue + gap){
                    val dayNumberString = calendar.get(Calendar.DAY_OF_MONTH).toString()
                    val date = calendar.time
                    dataList.add(DateItem(dayNumberString,date))
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }else{
                    break
                }
            }
            //添加后补齐
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            //当月最后一天是周几
            val monthLastDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            // Steps back to the month's last day and pads to Saturday; a month ending on Thursday
            // (DAY_OF_WEEK 5) gets 7 - 5 = 2 trailing cells, one ending on Saturday gets none.
            val filAfterDaySize = calendarColumnsCount - monthLastDayOfWeek
            for (i in 1..filAfterDaySize){
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                val dayNumberString = calendar.get(Calendar.DAY_OF_MONTH).toString()
                val date = calendar.time
                dataList.add(DateItem(dayNumberString,date))
            }

            // monthValue is passed so the adapter can tell this month's cells from the
            // neighbouring-month padding.
            val dateAdapter = CalendarDateAdapter(
                dataList,
                chooseDate,
                monthValue
            )
            dateAdapter.initResource(
                weekTextSize ,
                normalTextSize ,
                selectTextSize ,
                weekTextColor ,
                currentMonthTextColor ,
                otherMonthTextColor ,
                selectDateTextColor ,
                selectBackgroundRes ,
                normalBackgroundRes
            )
            recyclerView.adapter = dateAdapter
            dateAdapter.setOnItemClickListener(this@CalendarViewPager )
            recycleViewList.add(recyclerView)
        }

        // Reversing puts the oldest month at page 0 and the latest at the last page, the order
        // that onPageSelected and scrollerToDate rely on.
        adapter = MonthPageAdapter(recycleViewList.asReversed())

        addOnPageChangeListener(object : OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val calendar = Calendar.getInstance()
                calendar.time = latestDate
                // Position p maps back to latestDate minus (monthSize - p - 1) months; with 4
                // pages, position 0 subtracts 3 months and the last position subtracts none.
                calendar.add(Calendar.MONTH,  -(monthSize - position -1))
                monthPageChangeListener?.onMonthSelect(calendar.time)

            }
        })
        // Opens the calendar on the chosen date's month and marks that date on that page.
        scrollerToDate(chooseDate)
    }

    override fun onItemClick(position: Int, date: DateItem) {
        // Only the currently shown page's adapter gets the new selection; the other pages keep the
        // date they already hold.
        chooseDate = date.date!!

        (((adapter as MonthPageAdapter).getItem(currentItem) as RecyclerView).adapter as CalendarDateAdapter)
            .setChooseDate(chooseDate)



        chooseListener?.onDateChoose(chooseDate)
    }


    /**
     * Expects initAndShow to have set the adapter and oldestDate, and a date within the range so
     * the computed index is an existing page.
     */
    fun scrollerToDate(date: Date){
        chooseDate = date
        //设置显示页码
        //计算与最早日期相差多少个月
        val calendar = Calendar.getInstance()
        calendar.time = oldestDate
        val earlyYear = calendar.get(Calendar.YEAR)
        val earlyMonth = calendar.get(Calendar.MONTH)
        calendar.time = chooseDate
        val chooseYear = calendar.get(Calendar.YEAR)
        val chooseMonth = calendar.get(Calendar.MONTH)
        // Month distance from the oldest month equals the page index; oldest in month 10 of year Y
        // and date in month 1 of Y+1 gives 12 + (1 - 10) = page 3.
        val pageSize = (chooseYear - earlyYear) * 12 + (chooseMonth - earlyMonth)
        currentItem = pageSize
        (((adapter as MonthPageAdapter).getItem(currentItem) as RecyclerView)
            .adapter as CalendarDateAdapter).setChooseDate(date)
    }

    fun scrollerToLastMonth(){
        // Moves one page back with a smooth scroll, stopping at page 0.
        setCurrentItem(kotlin.math.max(currentItem - 1, 0), true)
    }

    fun scrollerToNextMonth(){
        // Requests the next page with a smooth scroll; the bound used is the adapter's page count,
        // or 0 when no adapter is set.
        setCurrentItem(kotlin.math.min(currentItem + 1, adapter?.count ?: 0), true)
    }

    /**
     * Called from onItemClick with the date of the tapped cell.
     */
    interface DateChooseListener{
        fun onDateChoose(date: Date)
    }
    /**
     * Called on each page change with a date in the selected month, derived from latestDate.
     */
    interface MonthPagerChangeListener{
        fun onMonthSelect(date: Date)
    }

    private var chooseListener:DateChooseListener? = null

    private var monthPageChangeListener: MonthPagerChangeListener? = null

    /**
     * Only one listener of each kind is kept; setting another replaces the previous one.
     */
    fun setChooseListener(listener: DateChooseListener){
        chooseListener = listener
    }

    fun setMonthPageChangeListener(listener: MonthPagerChangeListener){
        monthPageChangeListener = listener
    }


}
