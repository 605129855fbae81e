package com.branoro.widget.itemtouch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag to reorder (up and down) a list whose adapter moves its own items; no swiping.
 */
open class SimpleItemTouchHelperCallback(private val adapter: ItemMoveAdapter?) : ItemTouchHelper.Callback() {

    /** An adapter whose items can be moved. */
    interface ItemMoveAdapter {
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        adapter?.onItemMove(source.adapterPosition, target.adapterPosition) ?: false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
