package com.branoro.widget.itemtouch

/** An adapter whose items can be dragged to another place (SimpleItemTouchHelperCallback) or swiped away. */
interface ItemTouchHelperAdapter : SimpleItemTouchHelperCallback.ItemMoveAdapter {
    fun onItemDismiss(position: Int)
}
