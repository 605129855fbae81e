/*
 * Lays out one editor section as adapter position 0 for the title, followed by either one empty
 * row or one row per card, so a card's list index is always its position minus 1. setData keeps
 * the list it is given rather than copying it, so the swaps in onItemMove change the caller's list
 * directly. The listener gets add and remove clicks and the drag handle's touches, and moved()
 * after each accepted move. onItemMove is the ItemMoveAdapter hook through which the drag helper
 * asks for a move.
 */
package com.drarezo.app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.branoro.map.sdk.model.EditCardsInfo
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback
import java.util.Collections

/**
 * One section of the card editor: a title row, then the section's cards (the user's cards with a
 * remove button and a drag handle, the others with an add button), or the empty layout. The
 * section shows the list it is handed, so moving a card reorders that list.
 */
class WorkplaceCardEditAdapterCustom(@StringRes private val titleRes: Int, @LayoutRes private val emptyLayoutRes: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SimpleItemTouchHelperCallback.ItemMoveAdapter {

    /**
     * The drag pair fires from raw touches on the handle, so onDragEnd also arrives when the
     * gesture is cancelled.
     */
    interface OnClickListener {
        fun onDragStart(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder)
        fun onDragEnd(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder)
        fun moved()
        fun onClickAdd(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder)
        fun onClickDelete(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder)
    }

    /**
     * The card row's views are looked up once per holder from p_app_card_edit_item.
     */
    class CardEditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.card_name)
        val action: TextView = itemView.findViewById(R.id.card_action)
        val drag: View = itemView.findViewById(R.id.card_drag)
    }

    /**
     * Holds the title and empty rows, which need no view references.
     */
    private class PlainHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Starts empty, so before setData the section shows the title and the empty layout, a count of
     * 2.
     */
    private var items: MutableList<EditCardsInfo> = ArrayList()
    private var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<EditCardsInfo>) {
        items = list
        notifyDataSetChanged()
    }

    /** The card at an adapter position; null for the title and the empty row. */
    fun getItem(position: Int): EditCardsInfo? = items.getOrNull(position - 1)

    /**
     * Always at least 2: the title plus either the empty row or the cards. For example, 3 cards
     * give a count of 4.
     */
    override fun getItemCount(): Int = 1 + if (items.isEmpty()) 1 else items.size

    /**
     * After position 0 is excluded, every other position is the empty row when there are no cards,
     * and a card otherwise.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_TITLE
        items.isEmpty() -> TYPE_EMPTY
        else -> TYPE_CARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The title is a bare TextView made in code. Its text is set from titleRes at bind.
            TYPE_TITLE -> PlainHolder(TextView(parent.context))
            TYPE_EMPTY -> PlainHolder(inflater.inflate(emptyLayoutRes, parent, false))
            else -> CardEditViewHolder(inflater.inflate(R.layout.p_app_card_edit_item, parent, false))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This covers the title and empty rows. Any such row whose view is a TextView gets the
        // title text, and the title row always is one.
        if (holder !is CardEditViewHolder) {
            (holder.itemView as? TextView)?.setText(titleRes)
            return
        }
        // Offset by one for the title row.
        val item = items[position - 1]
        holder.name.text = item.name
        holder.action.setText(if (item.isAuth) R.string.p_app_card_remove else R.string.p_app_card_add)
        // The user's locked cards (isLock 1) hide the remove button, so they cannot be removed.
        // INVISIBLE keeps the row's layout unchanged.
        holder.action.visibility = if (item.isAuth && item.isLock == 1) View.INVISIBLE else View.VISIBLE
        // The listener is read at click time, so one set after binding still applies. The item is
        // the one captured at bind.
        holder.action.setOnClickListener {
            if (item.isAuth) listener?.onClickDelete(item, holder) else listener?.onClickAdd(item, holder)
        }
        // Only the user's unlocked cards get a drag handle.
        holder.drag.visibility = if (item.isAuth && item.isLock != 1) View.VISIBLE else View.GONE
        holder.drag.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> listener?.onDragStart(item, holder)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onDragEnd(item, holder)
            }
            // Returning false leaves the touch unconsumed, so other touch handling still sees it.
            false
        }
    }

    /**
     * Both positions include the title row. For example, a move from 1 to 3 swaps cards 0 and 2.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        val from = fromPosition - 1
        val to = toPosition - 1
        // Moves onto the title or the empty row, or out of range, are refused with false and
        // change nothing.
        if (from !in items.indices || to !in items.indices) return false
        // The swap happens in the list given to setData, so the caller sees the new order.
        Collections.swap(items, from, to)
        notifyItemMoved(fromPosition, toPosition)
        // moved() fires only after both the list and the view have changed.
        listener?.moved()
        return true
    }

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_EMPTY = 1
        private const val TYPE_CARD = 2
    }
}
