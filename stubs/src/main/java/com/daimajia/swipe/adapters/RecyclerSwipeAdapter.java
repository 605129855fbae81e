package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

/**
 * Stands in for daimajia's swipe RecyclerView adapter (library not served): an adapter whose rows
 * hold a SwipeLayout, with the manager that keeps their open state.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeItemRecyclerMangerImpl.Host {

    public SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    /** Columns of the list the rows are laid out in. */
    public abstract int getNumColumns();

    public void closeAllItems() {
        mItemManger.closeAllItems();
    }
}
