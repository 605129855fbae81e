/*
 * Records which adapter item a context menu was opened for, so the menu's handler can read it back
 * from the menu info. showContextMenuForChild stores that item's position and id before the menu
 * is built, and getContextMenuInfo returns the stored record.
 */
package com.drarezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose item context menus carry the position and id of the pressed item.
 */
public class ContextMenuRecyclerView extends RecyclerView {
    private RecyclerViewContextMenuInfo mContextMenuInfo;

    public ContextMenuRecyclerView(Context context) {
        super(context);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Null until a menu has been opened for a child; after that it holds the info of the last
        // item pressed.
        return mContextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        int position = getChildAdapterPosition(originalView);
        // A child with no adapter position, such as one being removed (position -1), opens no
        // menu.
        if (position >= 0) {
            // Without an adapter the id is NO_ID; otherwise it is whatever the adapter's getItemId
            // returns.
            long id = getAdapter() == null ? NO_ID : getAdapter().getItemId(position);
            mContextMenuInfo = new RecyclerViewContextMenuInfo(position, id);
            return super.showContextMenuForChild(originalView);
        }
        return false;
    }

    public static class RecyclerViewContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public final int position;
        public final long id;

        public RecyclerViewContextMenuInfo(int position, long id) {
            this.position = position;
            this.id = id;
        }
    }
}
