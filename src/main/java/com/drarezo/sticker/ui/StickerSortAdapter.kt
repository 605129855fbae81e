/*
 * Shows stickers in a grid where each cell can carry a checkbox, and keeps the checked items in a
 * set inside the adapter. Each toggle and each clear is reported to one listener. Turning select
 * mode on or off, or clearing, redraws every row with a non-empty payload, so the short bind
 * branch only updates the checkbox state and visibility and leaves the rendered image alone.
 */
package com.drarezo.sticker.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.model.Sticker
import com.drarezo.widget.McCheckBox

class StickerSortAdapter : ListAdapter<Sticker, StickerSortAdapter.StickerSortHolder>(StickerSortDiffCallback()) {

    private var onItemCheckChangeListener: OnItemCheckChangeListener? = null
    /**
     * Lookups use Sticker's equals and hashCode, so whether a checked item still shows as checked
     * after a new list is submitted depends on those.
     */
    private val checkedSet = mutableSetOf<Sticker>()
    /**
     * Builds a new list on each read, so callers can't change the selection through it.
     */
    val checkSet: List<Sticker> get() = checkedSet.toMutableList()

    var isEnableSelect: Boolean = false
        set(value) {
            field = value
            // The payload true sends every visible row through the partial branch of
            // onBindViewHolder.
            notifyItemRangeChanged(0, itemCount, true)
        }

    fun clearSelect() {
        checkedSet.clear()
        notifyItemRangeChanged(0, itemCount, true)
        onItemCheckChangeListener?.onClear()
    }

    fun setOnItemCheckChangeListener(listener: OnItemCheckChangeListener?) {
        onItemCheckChangeListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerSortHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sticker_sort, parent, false)
        return StickerSortHolder(view)
    }

    /**
     * A non-empty payload means only selection state changed, so the image is not rendered again.
     */
    override fun onBindViewHolder(holder: StickerSortHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = getItem(position)
            holder.itemView.findViewById<McCheckBox>(R.id.check).isChecked = checkedSet.contains(item)
            holder.itemView.findViewById<McCheckBox>(R.id.check).visibility = if (isEnableSelect) View.VISIBLE else View.GONE
        }
    }

    override fun onBindViewHolder(holder: StickerSortHolder, position: Int) {
        val item = getItem(position)
        StickerCore.render(holder.itemView.findViewById<ImageView>(R.id.image), item)
        holder.itemView.findViewById<McCheckBox>(R.id.check).isChecked =
            checkedSet.contains(item)
        // Flips membership and passes the new state (!check) to the listener together with the
        // live set, not a copy.
        holder.itemView.findViewById<McCheckBox>(R.id.check).setOnClickListener {
            val check = checkedSet.contains(item)
            if (check) {
                checkedSet.remove(item)
            } else {
                checkedSet.add(item)
            }
            onItemCheckChangeListener?.onItemChecked(holder, checkedSet, !check)
        }

        // Outside select mode a tap on the cell does nothing; inside it, the tap is forwarded to
        // the checkbox so toggling has a single path.
        holder.itemView.setOnClickListener {
            if(isEnableSelect){
                holder.itemView.findViewById<McCheckBox>(R.id.check).performClick()
            }
        }

        holder.itemView.findViewById<McCheckBox>(R.id.check).visibility = if (isEnableSelect) View.VISIBLE else View.GONE
    }


    inner class StickerSortHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemCheckChangeListener {
        fun onItemChecked(holder: StickerSortHolder, checkSet: Set<Sticker>, isCheck: Boolean)
        fun onClear()
    }
}
