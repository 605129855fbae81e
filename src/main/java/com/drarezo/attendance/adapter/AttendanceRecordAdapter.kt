/*
 * Binds a list of attendance punch records to rows showing the punch time, the site name and an
 * icon for how the punch was made. The list is held in a nullable mutable field that setData
 * replaces with a fresh copy. Both the item count and binding read that field and treat null as an
 * empty list.
 */
package com.drarezo.attendance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.attendance.model.AttendanceRecord
import com.drarezo.attendance.utils.TimeHelper
import com.branoro.connect.R
import java.util.Date

//打卡记录
class AttendanceRecordAdapter(var context: Context, var recordList: MutableList<AttendanceRecord>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return recordList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is skipped when the list is null or the entry at this position is null.
        recordList?.get(position)?.let { temp ->
            holder.itemView.findViewById<TextView>(R.id.txtAttendanceLogTime).text =
                TimeHelper.formatHMS(holder.itemView.context, temp.docCreateTime?.let { Date(it.toLong()) })
            holder.itemView.findViewById<TextView>(R.id.txtAttendanceLogDes).text = temp.fdSiteName

            // Type codes are compared case-insensitively. "b" or "B" selects the Bluetooth icon,
            // "g" or "G" the GPS icon, and any other value the access icon.
            when {
                temp.fdType.equals("b", true) -> holder.itemView.findViewById<ImageView>(R.id.imgAttendanceLogType).setBackgroundResource(R.drawable.icon_attendance_ble)
                temp.fdType.equals("g", true) -> holder.itemView.findViewById<ImageView>(R.id.imgAttendanceLogType).setBackgroundResource(R.drawable.icon_attendance_gps)
                else -> holder.itemView.findViewById<ImageView>(R.id.imgAttendanceLogType).setBackgroundResource(R.drawable.icon_attendance_access)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AttendanceViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_attendance_log, parent, false)
        )
    }

    fun setData(list: List<AttendanceRecord>?) {
        // The input is copied, so later changes to the caller's list do not reach the adapter.
        // Null or empty input gives a new empty list.
        recordList = if (list.isNullOrEmpty()) ArrayList() else ArrayList(list)
    }

    inner class AttendanceViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView)
}
