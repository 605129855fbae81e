/*
 * Renders a calendar grid of DateItem cells, which are either weekday titles or dates, and
 * highlights the chosen date. The caller supplies sizes, colors and backgrounds through
 * initResource before the grid is shown, because binding reads those fields and they start as 0 or
 * null. setChooseDate moves the highlight by redrawing all cells. Taps on dates up to now are
 * reported to the registered ItemClickListener.
 */
package com.drarezo.attendance.adapter

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.attendance.model.DateItem
import com.drarezo.attendance.utils.TimeHelper
import com.drarezo.util.LocaleHelper
import com.branoro.connect.R
import java.util.Date
import java.util.Locale

/**
 * currentMonth is compared with Date.month, which counts January as 0, so it must use the same
 * zero-based scale.
 */
class CalendarDateAdapter(
        data: ArrayList<DateItem>,
        private var chooseDate: Date,
        val currentMonth: Int
) : RecyclerView.Adapter<CalendarDateAdapter.ViewHolder>() {

    /**
     * This holds a private copy of the constructor list, filled in init, so later changes to the
     * caller's list do not alter the grid.
     */
    private val dateList = ArrayList<DateItem>()

    private var weekTextSize = 0
    private var normalTextSize = 0
    private var selectTextSize = 0
    private var weekTextColor = 0
    private var otherMonthTextColor = 0
    private var currentMonthTextColor = 0
    private var selectDateTextColor = 0

    private var selectBackgroundRes: Drawable? = null
    private var normalBackgroundRes: Drawable? = null
    private var listener: ItemClickListener? = null

    override fun getItemCount(): Int = dateList.size

    fun initResource(weekTextSize: Int, normalTextSize: Int, selectTextSize: Int,
                     weekTextColor: Int, currentMonthTextColor: Int, otherMonthTextColor: Int, selectDateTextColor: Int, selectBackgroundRes: Drawable?, normalBackgroundRes: Drawable?) {
        this.weekTextSize = weekTextSize
        this.normalTextSize = normalTextSize
        this.selectTextSize = selectTextSize
        this.weekTextColor = weekTextColor
        this.currentMonthTextColor = currentMonthTextColor
        this.otherMonthTextColor = otherMonthTextColor
        this.selectDateTextColor = selectDateTextColor
        this.selectBackgroundRes = selectBackgroundRes
        this.normalBackgroundRes = normalBackgroundRes
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    fun setChooseDate(date: Date) {
        chooseDate = date
        notifyDataSetChanged()
    }

    init {
        dateList.clear()
        dateList.addAll(data)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dateItem = dateList[position]
        holder.txtAttendanceDate.text = dateItem.des

        when {
            // Week titles get the week color and a fixed dip size chosen by the app language. Date
            // cells get normalTextSize, which is applied in pixels.
            dateItem.isWeekTitle -> {
                holder.txtAttendanceDate.setTextColor(weekTextColor)
                val language = LocaleHelper.getLanguage(holder.itemView.context)
                if (dateItem.isWeekTitle && language == Locale.US.language || language == "en_US") {
                    //针对周字体 做的调整
                    holder.txtAttendanceDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                } else {
                    holder.txtAttendanceDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                }
            }
            else -> {
                holder.txtAttendanceDate.setTextColor(currentMonthTextColor)
                holder.txtAttendanceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize.toFloat())
            }
        }

        // The background is reset first because a recycled view may still carry the selected
        // drawable from another cell.
        holder.txtAttendanceDate.background = normalBackgroundRes

        dateItem.date?.let { date ->
            when {
                TimeHelper.isSameDay(holder.itemView.context, date, chooseDate) -> {
                    holder.txtAttendanceDate.background = selectBackgroundRes
                    holder.txtAttendanceDate.setTextColor(selectDateTextColor)
                }
                date.month == currentMonth && !date.after(Date()) -> {
                    holder.txtAttendanceDate.background = normalBackgroundRes
                    holder.txtAttendanceDate.setTextColor(currentMonthTextColor)
                }
                else -> {
                    holder.txtAttendanceDate.background = normalBackgroundRes
                    holder.txtAttendanceDate.setTextColor(otherMonthTextColor)
                }
            }
        }

        // Only cells whose date is not later than now report taps. The position passed is the one
        // captured at bind time.
        holder.txtAttendanceDate.setOnClickListener {
            if (dateItem.date != null && !dateItem.date!!.after(Date())) {
                listener?.onItemClick(position, dateItem)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtAttendanceDate: TextView  = itemView.findViewById(R.id.txtAttendanceDate)

    }

    fun interface ItemClickListener {
        /**
         * 点击事件
         *
         * @param position 点击位置
         * @param date 点击的日期内容
         */
        fun onItemClick(position: Int, date: DateItem)
    }
}
