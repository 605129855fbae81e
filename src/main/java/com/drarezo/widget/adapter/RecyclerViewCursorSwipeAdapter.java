package com.drarezo.widget.adapter;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

/**
 * A cursor adapter whose rows hold a SwipeLayout: the swipe manager keeps which rows are open.
 */
public abstract class RecyclerViewCursorSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerViewCursorAdapter<VH>
        implements SwipeItemRecyclerMangerImpl.Host {

    public SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    public RecyclerViewCursorSwipeAdapter(@Nullable Cursor cursor) {
        super(cursor);
    }

    /** Columns of the list the rows are laid out in. */
    public abstract int getNumColumns();

    public void closeAllItems() {
        mItemManger.closeAllItems();
    }
}
