package com.drarezo.sticker.ui

import androidx.recyclerview.widget.RecyclerView
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback

/** A list whose rows can be moved and removed by touch. */
interface ItemTouchHelperAdapter : SimpleItemTouchHelperCallback.ItemMoveAdapter {
    fun onItemDismiss(position: Int)
}

/** Drags rows only from their handle (the adapter starts the drag); a swiped row is removed. */
class ItemTouchCallback(private val adapter: ItemTouchHelperAdapter) : SimpleItemTouchHelperCallback(adapter) {
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.adapterPosition)
    }
}
