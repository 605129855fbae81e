package com.tencent.wemeet.sdk.base.widget.list

import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a RecyclerView laid out by a [PageLayoutManager] to whole pages, and keeps the page it last
 * snapped to so a reopened list can go back to it.
 */
class RecyclerViewPagingScrollHelper(private val recyclerView: RecyclerView) {

    private var lastPage = 0

    /** Told the page the list settled on, then that a page scroll has ended. */
    interface OnPageChangeListener {
        fun onPageChange(index: Int)

        fun onPageScrollEnd()
    }

    private var pageChangeListener: OnPageChangeListener? = null

    private val idleListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val listener = pageChangeListener ?: return
            (recyclerView.layoutManager as? PageLayoutManager)?.let {
                lastPage = it.currentPage
                listener.onPageChange(it.currentPage)
            }
            listener.onPageScrollEnd()
        }
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener?) {
        pageChangeListener = listener
        recyclerView.removeOnScrollListener(idleListener)
        if (listener != null) {
            recyclerView.addOnScrollListener(idleListener)
        }
    }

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

    /** Goes to [page] at once, without the smooth scroll. */
    fun directToPosition(page: Int) {
        lastPage = page
        val layoutManager = recyclerView.layoutManager as? PageLayoutManager ?: return
        val dx = page * layoutManager.usableWidth - layoutManager.mScrollOffsetX
        if (dx != 0) {
            recyclerView.scrollBy(dx, 0)
        }
    }

    /** Stops any page scroll still running on the list. */
    fun detach() {
        recyclerView.stopScroll()
        setOnPageChangeListener(null)
    }

    fun scrollToLastClickPosition() {
        scrollToPosition(lastPage)
    }
}
