/*
 * Shows a list of calendar accounts, where each row displays the account name and shows a check
 * icon only when the account is checked. onBindViewHolder stores each row's position in its view
 * tag. The click listener set in onCreateViewHolder reads that tag, flips isCheck on the matching
 * bean in the shared list, and redraws every row.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.WmSettingsItemCalendarAcountBinding
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarAccountBean

/**
 * The list is changed in place by row clicks, so callers that edit or replace it should call
 * updateList afterwards.
 */
class CalendarAccountAdapter(
        var list: ArrayList<CalendarAccountBean>,
        var context: Context,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val calendarAccountBean = list.get(position)
            // The row is bound again on every call because Holder keeps no view references.
            val viewBinding = WmSettingsItemCalendarAcountBinding.bind(holder.itemView)
            viewBinding.calendarAccountName.text = calendarAccountBean.accountName
            if (calendarAccountBean.isCheck) {
                viewBinding.calendarIcon.visibility = View.VISIBLE
            } else {
                viewBinding.calendarIcon.visibility = View.GONE
            }

            // The click listener uses this position, so a row bound at position 2 toggles list[2].
            holder.itemView.tag = position

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.wm_settings_item_calendar_acount, parent, false)
            inflate.setOnClickListener {
                val tag = it.tag
                if (tag is Int) {
                    // A tag left over from a larger list can point past the end, so the toggle is
                    // skipped in that case.
                    if (tag >= 0 && tag < list.size) {
                        list[tag].isCheck = !list[tag].isCheck
                    }
                    // All rows are redrawn, even when the toggle was skipped.
                    notifyDataSetChanged()
                }
            }
            return Holder(inflate)
        }

        fun updateList() {
            notifyDataSetChanged()
        }
    }
