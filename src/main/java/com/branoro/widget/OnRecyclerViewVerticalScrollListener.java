package com.branoro.widget;

import androidx.recyclerview.widget.RecyclerView;

/** Tells when a vertical list has been scrolled down to its end (to load the next page). */
public abstract class OnRecyclerViewVerticalScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onScrolledToBottom();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        }
    }
}
