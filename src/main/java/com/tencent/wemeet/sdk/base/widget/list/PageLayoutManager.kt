/*
 * Lays items out in horizontal pages of rows × columns spans, and scrolls between pages pixel by
 * pixel. All positioning is driven by mScrollOffsetX. onLayoutChildren turns it into the current
 * page and the first item at that page's first span. layoutChildren then walks the items from
 * there, places each one by span arithmetic or by the subclass hook onChildLayout, and attaches
 * only those that intersect the visible area. scrollHorizontallyBy clamps the offset and reruns
 * the full layout. The total span count is cached and reset to -1 whenever the adapter's data
 * changes.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.util.Size
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * 分页LayoutManager
 *
 * The simple core principle of the PageLayoutManager:
 *
 * First, a screen has rows * columns spans.
 * Then convert the item count of all pages to the spans count.
 * For example, 5 rows 6 columns.
 * If the item count is 100, then the spans count of all pages is 100 * 1 * 1 = 100.
 */
@Suppress("unused")
open class PageLayoutManager(var rows: Int, var columns: Int) : RecyclerView.LayoutManager() {

    companion object {
        const val TAG = "PageLayoutManager"

        val SPAN_SIZE_DEFAULT = SpanSize(1)
    }

    /**
     * -1 marks the cached total as stale, so totalSpanCount rescans all items on its next read.
     */
    private var mTotalSpanCount = -1

    private var mFirstVisibleItem = 0

    /**
     * Span count of all items before mFirstVisibleItem. It is the starting span position for the
     * walk in layoutChildren.
     */
    private var mSpanCountUntilFirstVisibleItem = 0

    /**
     * Width from the previous layout. When it differs from the current width, onLayoutChildren
     * keeps the page rather than the pixel offset.
     */
    private var mLastUsableWidth = 0

    private var mCurrentPage = 0

    /**
     * Scroll position in pixels from the left edge of page 0. scrollHorizontallyBy keeps it within
     * [0, computeHorizontalScrollRange], and it is reset to 0 on detach.
     */
    var mScrollOffsetX = 0

    /**
     * Set only in onAttachedToWindow, so reading recyclerView earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView: RecyclerView

    private var mSpanSizeLookup: SpanSizeLookup? = null

    init {
        // Children are measured again on every pass instead of reusing RecyclerView's cached
        // measurements.
        setMeasurementCacheEnabled(false)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams? {
        return null
    }

    /**
     * This hook and the three below reset the span cache so that pageCount reflects the current
     * items.
     */
    override fun onItemsChanged(recyclerView: RecyclerView) {
        super.onItemsChanged(recyclerView)
        mTotalSpanCount = -1
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsAdded(recyclerView, positionStart, itemCount)
        mTotalSpanCount = -1
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
        mTotalSpanCount = -1
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        mTotalSpanCount = -1
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        mRecyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        mScrollOffsetX = 0
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {

        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }

        val usableWidth = usableWidth
        // Pre-layout is skipped, and a zero width returns early before any division by
        // usableWidth.
        if (state.isPreLayout || usableWidth == 0) {
            return
        }
        // On the first layout, or with an unchanged width, the page follows the offset: 2160 /
        // 1080 gives page 2. After a width change, the page is kept and the offset moves to the
        // page start at the new width.
        if (mLastUsableWidth == 0 || mLastUsableWidth == usableWidth) {
            mCurrentPage = mScrollOffsetX / usableWidth
        } else {
            mCurrentPage = max(mCurrentPage, 0)
            mScrollOffsetX = mCurrentPage * usableWidth
        }
        // Pulls the page back when removed items leave fewer pages than before.
        if (mCurrentPage >= pageCount) {
            mCurrentPage = pageCount - 1
            mScrollOffsetX = mCurrentPage * usableWidth
        }

        mLastUsableWidth = usableWidth

        var spanCountUntilFirstVisibleItem = 0
        val firstVisibleSpan = firstVisibleSpan
        if (itemCount > 0) {
            // compute the index of top visible item
            for (i in 0 until itemCount) {
                if (spanCountUntilFirstVisibleItem >= firstVisibleSpan) {
                    mFirstVisibleItem = i
                    break
                }
                val spanSize = lookupItemSpanSize(i)
                spanCountUntilFirstVisibleItem += spanSize.occupiedColumnSpanSize * spanSize.occupiedRowSpanSize
            }
        }
        mSpanCountUntilFirstVisibleItem = spanCountUntilFirstVisibleItem

        layoutChildren(recycler)
    }

    private fun layoutChildren(recycler: RecyclerView.Recycler) {

        // All views are detached, and only visible ones are added back. Scrap left over is
        // recycled by scrollHorizontallyBy.
        detachAndScrapAttachedViews(recycler)

        // The visible area is expressed in content coordinates, shifted by the scroll offset, to
        // match item rects that include their page offset.
        val visibleArea = Rect(
                paddingLeft + mScrollOffsetX,
                paddingTop,
                width - paddingLeft - paddingRight + mScrollOffsetX,
                height - paddingTop - paddingBottom
        )
        var spanCountCurrentPosition = mSpanCountUntilFirstVisibleItem
        var lastLayoutIndex = mFirstVisibleItem
        val lastSpanCount = lastVisibleSpan
        val rect = Rect()
        val layoutSize = Size()
        val measureSize = Size()
        for (i in mFirstVisibleItem until itemCount) {
            val spanSize = lookupItemSpanSize(i)
            lastLayoutIndex = i
            // Splits the running span position into page, row and column. With 3 columns and 6
            // spans per page, span 8 is page 1, row 0, column 2.
            val pageIndex = spanCountCurrentPosition / spanPerPage

            val itemStartRow = spanCountCurrentPosition % spanPerPage / columns
            val itemStartColumn = spanCountCurrentPosition % spanPerPage % columns

            val itemView = recycler.getViewForPosition(i)
            layoutSize.width = spanWidth * spanSize.contentColumnSpanSize
            layoutSize.height = spanHeight * spanSize.contentRowSpanSize
            val manualLayout = onChildLayout(i, layoutSize, rect)
            // Passing usable size minus cell size as "used" space leaves each child exactly
            // layoutSize to measure into.
            measureChildWithMargins(itemView, usableWidth - layoutSize.width, usableHeight - layoutSize.height)
            measureSize.width = getDecoratedMeasuredWidth(itemView)
            measureSize.height = getDecoratedMeasuredHeight(itemView)
            // A rect from onChildLayout is page-relative, so only the page offset is added.
            // Otherwise the grid position and measured size fill the rect.
            if (manualLayout) {
                rect.offset(getItemPageOffsetX(pageIndex), 0)
            } else {
                val itemX = computeItemX(pageIndex, spanWidth, itemStartColumn, spanSize)
                val itemY = computeItemY(pageIndex, spanHeight, itemStartRow, spanSize)
                rect.set(itemX, itemY, itemX + measureSize.width, itemY + measureSize.height)
            }
            // Half of the difference between cell size and measured size, used to centre the view
            // in its cell.
            val decorationX = (layoutSize.width - measureSize.width) / 2
            val decorationY = (layoutSize.height - measureSize.height) / 2
            if (Rect.intersects(visibleArea, rect)) {
                addView(itemView)
                // Subtracting the scroll offset converts the content rect to on-screen
                // coordinates.
                layoutDecorated(itemView, rect.left + decorationX - mScrollOffsetX, rect.top + decorationY,
                        rect.right + decorationX - mScrollOffsetX, rect.bottom + decorationY)
            } else {
                removeAndRecycleView(itemView, recycler)
            }
            spanCountCurrentPosition += spanSize.occupiedColumnSpanSize * spanSize.occupiedRowSpanSize
            // Stops once the walk passes the last span of any page in view. At offset 540 with
            // width 1080 and 6 spans per page, lastVisibleSpan is 11, which covers pages 0 and 1.
            if (spanCountCurrentPosition > lastSpanCount) {
                break
            }
        }

        onChildrenLayout(mCurrentPage, mFirstVisibleItem, lastLayoutIndex)
    }

    /**
     * Subclasses return true after filling rect with page-relative bounds, and may adjust
     * itemSize. Returning false uses the default grid placement.
     */
    open fun onChildLayout(position: Int, itemSize: Size, rect: Rect): Boolean {
        return false
    }

    open fun onChildrenLayout(page: Int, firstVisibleItem: Int, lastVisibleItem: Int) {
    }

    /**
     * Centres the content inside its occupied columns. With 3 occupied columns, 1 content column
     * and a width of 100, the item shifts by 100.
     */
    private fun computeItemX(page: Int, spanWidth: Int, column: Int, spanSize: SpanSize): Int {
        var itemX = column * spanWidth
        itemX += (spanSize.occupiedColumnSpanSize - spanSize.contentColumnSpanSize) * spanWidth / 2
        itemX += getItemPageOffsetX(page)
        return itemX
    }

    /**
     * Pages run only horizontally, so the page does not affect y.
     */
    private fun computeItemY(page: Int, spanHeight: Int, row: Int, spanSize: SpanSize): Int {
        return row * spanHeight
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    /** 水平滚动位移 */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val oldScrollOffsetX = mScrollOffsetX
        // Returning the actually applied delta, which is smaller than dx at either end, tells
        // RecyclerView how much scroll was consumed.
        mScrollOffsetX = max(0, min(computeHorizontalScrollRange(state), mScrollOffsetX + dx))
        val deltaX = mScrollOffsetX - oldScrollOffsetX
        onLayoutChildren(recycler, state)

        // 回收scrap中剩余的View
        recycler.scrapList.filterNotNull().forEach {
            recycler.recycleView(it.itemView)
        }

        return deltaX
    }

    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int {
        return width
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int {
        return mScrollOffsetX
    }

    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int {
        // The range equals the largest allowed offset, meaning the start of the last page.
        return (pageCount - 1) * usableWidth
    }

    /**
     * Clamps the stored page when the item count has shrunk since the last layout.
     */
    val currentPage: Int
        get() {
            if (mCurrentPage >= pageCount) {
                mCurrentPage = pageCount - 1
            }
            return mCurrentPage
        }

    val pageCount: Int
        get() {
            // Rounds up so a partial page counts: 14 spans at 12 per page gives 2 pages.
            return ceil(totalSpanCount.toDouble() / spanPerPage).toInt()
        }

    val usableWidth: Int
        get() {
            return width - paddingLeft - paddingRight
        }

    val usableHeight: Int
        get() {
            return height - paddingTop - paddingBottom
        }

    open val spanHeight: Int
        get() {
            // Integer division discards any leftover pixels.
            return usableHeight / rows
        }

    open val spanWidth: Int
        get() {
            return usableWidth / columns
        }

    val spanPerPage: Int
        get() {
            return rows * columns
        }

    val recyclerView: RecyclerView
        get() {
            return mRecyclerView
        }

    fun setSpanSizeLookup(spanSizeLookup: SpanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup
    }

    private fun getItemPageOffsetX(page: Int): Int {
        return usableWidth * page
    }

    private val firstVisibleSpan: Int
        get() {
            // Page index of the left edge multiplied by spans per page: the first span of that
            // page.
            return mScrollOffsetX / usableWidth * spanPerPage
        }

    private val lastVisibleSpan: Int
        get() {
            return (mScrollOffsetX + usableWidth - 1) / usableWidth * spanPerPage + rows * columns - 1
        }

    /**
     * A linear scan over all items, run only when the cache is stale.
     */
    private val totalSpanCount: Int
        get() {
            if (mTotalSpanCount < 0) {
                // Sums the spans of all items, scanning from 0.
                var spanCountUntilLastItem = 0
                for (i in 0 until itemCount) {
                    val itemSpanSize = lookupItemSpanSize(i)
                    spanCountUntilLastItem += itemSpanSize.occupiedColumnSpanSize * itemSpanSize.occupiedRowSpanSize
                }
                mTotalSpanCount = spanCountUntilLastItem
            }
            return mTotalSpanCount
        }

    private fun lookupItemSpanSize(position: Int): SpanSize {
        return if (mSpanSizeLookup != null) {
            mSpanSizeLookup!!.getSpanSize(position)
        } else {
            // Without a lookup, every item shares one single-span instance.
            SPAN_SIZE_DEFAULT
        }
    }

    /**
     * Occupied sizes advance the span position and page count, while content sizes set the cell
     * that the view is measured in and centred within.
     */
    data class SpanSize(val occupiedColumnSpanSize: Int, val contentColumnSpanSize: Int,
                        val occupiedRowSpanSize: Int, val contentRowSpanSize: Int) {
        /**
         * Square shorthand in which occupied and content sizes are all equal.
         */
        constructor(spanSize: Int) : this(spanSize, spanSize, spanSize, spanSize)
    }

    interface SpanSizeLookup {
        fun getSpanSize(position: Int): SpanSize
    }
}
