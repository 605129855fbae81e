/*
 * Shows outworker points of interest as single-choice rows, each with a name and a checkbox.
 * choosePosition holds the checked row and selectItem the matching item, and a tap sets both.
 * After a tap, every row is partially rebound with PAY_LOAD_IS_CHECK so only its checkbox state is
 * recomputed. A full bind of the chosen row also sets selectItem, so the default first row becomes
 * selected once it is bound.
 */
package com.drarezo.attendance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.attendance.model.OutworkerPoiItem
import com.branoro.connect.databinding.ItemOutworkerPointBinding

class OutworkerPoiAdapter(var context: Context, var poiList: MutableList<OutworkerPoiItem>) : RecyclerView.Adapter<OutworkerPoiAdapter.OutworkerPoiViewHolder>() {

    companion object {
        /**
         * This payload marks a rebind that refreshes only the checkbox.
         */
        const val PAY_LOAD_IS_CHECK = 1
    }

    var choosePosition = 0

    var selectItem: OutworkerPoiItem? = null

    override fun getItemCount(): Int = poiList.size

    @JvmName("setData")
    fun setData(list: MutableList<OutworkerPoiItem>) {
        // The caller's list is kept itself, not a copy, and the choice resets to the first row.
        // selectItem is updated when that row is bound again.
        poiList = list
        choosePosition = 0
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutworkerPoiViewHolder {
        return OutworkerPoiViewHolder(ItemOutworkerPointBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: OutworkerPoiViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, the call falls back to the full bind below.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                if (payload == PAY_LOAD_IS_CHECK) {
                    // Each row recomputes its own checked state, so the previously chosen row is
                    // unchecked in the same pass.
                    holder.binding.cbPointChoose.isChecked = position == choosePosition
                }
            }
        }
    }

    override fun onBindViewHolder(holder: OutworkerPoiViewHolder, position: Int) {
        val item = poiList[position]
        holder.binding.txtPointName.text = item.title
        holder.binding.cbPointChoose.isChecked = position == choosePosition
        holder.binding.cbPointChoose.isClickable = false

        holder.binding.root.setOnClickListener {
            // The holder's current adapter position is read here rather than the captured
            // position, so the choice stays correct after rows have moved.
            choosePosition = holder.adapterPosition
            selectItem = item
            notifyItemRangeChanged(0, itemCount, PAY_LOAD_IS_CHECK)
        }

        holder.binding.cbPointChoose.setOnClickListener {
            choosePosition = holder.adapterPosition
            selectItem = item
            notifyItemRangeChanged(0, itemCount, PAY_LOAD_IS_CHECK)
        }


        if (position == choosePosition) {
            selectItem = item
        }
    }

    inner class OutworkerPoiViewHolder(var binding: ItemOutworkerPointBinding) : RecyclerView.ViewHolder(binding.root)
}
