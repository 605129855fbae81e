package com.tencent.wemeet.sdk.base.widget.list

import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a RecyclerView laid out by a [PageLayoutManager] to whole pages, and keeps the page it last
 * snapped to so a reopened list can go back to it.
 */
class RecyclerViewPagingScrollHelper(private val recyclerView: RecyclerView) {

    private var lastPage = 0

    /**
     * Scrolls so that [page] fills the list. Without a paged layout manager only the page is kept.
     */
    fun scrollToPosition(page: Int) {
        lastPage = page
        val layoutManager = recyclerView.layoutManager as? PageLayoutManager ?: return
        val dx = page * layoutManager.usableWidth - layoutManager.mScrollOffsetX
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0)
        }
    }

    fun scrollToLastClickPosition() {
        scrollToPosition(lastPage)
    }
}
