/*
 * Shows nearby Bluetooth devices, one per row. Each row pairs a site name looked up from the
 * device's fdCoding with that code and its signal strength. setData replaces the list with a copy
 * and redraws every row.
 */
package com.drarezo.attendance.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.attendance.model.LongiBluetoothInfo
import com.drarezo.attendance.utils.FdHelper
import com.branoro.connect.R

class BluetoothAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is exposed as a plain Java field, so Java callers can read or assign the list directly.
     * Assigning it this way skips the refresh that setData performs.
     */
    @JvmField
    var data: MutableList<LongiBluetoothInfo>? = null

    override fun getItemCount(): Int = data?.size ?: 0

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        data?.get(position)?.let { bean ->
            val info = FdHelper.getFdInfo(bean.fdCoding)
            holder.itemView.apply {
                // Two spaces separate the looked-up site name from the raw code.
                findViewById<TextView>(R.id.name).text = "${info?.fd_site_name}  ${bean.fdCoding}"
                findViewById<TextView>(R.id.rssi).text = bean.rssi?.toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BluetoothHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_bluetooth_layout, parent, false)
        )
    }

    @JvmName("setData")
    fun setData(dataList: List<LongiBluetoothInfo>?) {
        // Null or empty input becomes an empty mutable list, so the stored value is never null
        // after this call.
        data = if (dataList.isNullOrEmpty()) mutableListOf() else dataList.toMutableList()
        notifyDataSetChanged()
    }

    inner class BluetoothHolder(containerView: View) : RecyclerView.ViewHolder(containerView)
}
